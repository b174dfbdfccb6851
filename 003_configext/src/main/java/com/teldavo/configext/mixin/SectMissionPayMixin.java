/*
 * One handler serves five mission classes. In each listed completion method, the stone amount
 * passed to PlayerSectService.rewardStones goes through SectsMissions.missionPay before the call.
 * Each method descriptor matches only in the class that declares it. With @Pseudo and require = 0,
 * absent classes and methods are skipped without error.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.SectsMissions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Scales the spirit stone reward paid when a sect mission finishes, across quests, quest book entries,
 * requests, escort missions and story quests.
 */
@Pseudo
@Mixin(targets = {
        "com.teldavo.sectaddon.playersect.Quests",
        "com.teldavo.sectaddon.playersect.QuestBook",
        "com.teldavo.sectaddon.playersect.Requests",
        "com.teldavo.sectaddon.playersect.EscortMissions",
        "com.teldavo.sectaddon.playersect.StoryQuests"
}, remap = false)
public abstract class SectMissionPayMixin {

    /**
     * The amount passed to {@code PlayerSectService.rewardStones} by each mission's completion method.
     */
    @ModifyArg(
            method = {
                    "complete(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/nbt/CompoundTag;)V",
                    "onComplete(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/nbt/CompoundTag;)V",
                    "pay(Lnet/minecraft/server/level/ServerPlayer;Lcom/teldavo/sectaddon/playersect/Requests$Request;)V",
                    "succeed(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/world/entity/Mob;)V",
                    "finish(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/nbt/CompoundTag;Lcom/teldavo/sectaddon/playersect/StoryQuests$Chain;)V"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/teldavo/sectaddon/playersect/PlayerSectService;rewardStones(Lnet/minecraft/server/level/ServerPlayer;J)V"),
            index = 1,
            remap = false,
            require = 0)
    private static long configExt$missionPay(long theirs) {
        // index 1 is the long amount that follows the ServerPlayer argument. There is no ordinal,
        // so every rewardStones call inside a listed method has its amount passed through
        // missionPay. The handler sees only the amount, not the player or the mission.
        return SectsMissions.missionPay(theirs);
    }
}
