/*
 * Decides, when a player is first placed, whether they start in the world chosen before the world
 * was made rather than in the world the game picked. levelFor checks Rules.asks and then
 * Rules.applies, and finds the chosen level through StartLanding. It then records the birth world
 * and the pre-world choice on the player's kept data through StartPlaces, moves the player onto
 * the landing block and returns the chosen world's key. Any failure falls back to the game's pick.
 * bornThere later reads the "born" key that levelFor wrote.
 */
package com.teldavo.configext.world;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.PreWorldState;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/**
 * "Born with the world." When a start world was chosen before the world was made, the
 * singleplayer owner comes into existence there, on that world's landing block, instead of
 * where the game would place them.
 */
public final class StartBorn {

    private StartBorn() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The key under which the world a person was born in is kept on their data.
     */
    static final String BORN = "born";

    public static final class Rules {

        private Rules() {
        }

        /**
         * Only the owner of a non-dedicated server with no saved life is placed by the chosen world.
         */
        public static boolean asks(boolean dedicated, boolean owner, boolean savedLife) {
            // True only for dedicated=false, owner=true, savedLife=false, so a returning player
            // with saved data, or anyone on a dedicated server, keeps the game's placement.
            return !dedicated && owner && !savedLife;
        }

        /**
         * Somewhere other than the overworld to begin, and the world to begin in, actually there.
         */
        public static boolean applies(boolean anyStartGiven, String world, boolean worldExists) {
            // The overworld id is excluded because starting there needs no move, and a null or
            // empty id is refused before equals runs. Example: (true, "minecraft:overworld", true)
            // is false.
            return anyStartGiven && world != null && !world.isEmpty() && !"minecraft:overworld".equals(world)
                    && worldExists;
        }

        /**
         * They were born in the chosen world and are standing in it.
         */
        public static boolean bornThere(String born, String we, String isNow) {
            // All three strings must be equal, and a null or empty born always fails, so a player
            // with no record is never counted as born there.
            return born != null && !born.isEmpty() && born.equals(we) && born.equals(isNow);
        }

        /**
         * Set them up on the way in: a world was chosen, they have not landed yet, and it is theirs.
         */
        public static boolean setsUpComingIn(boolean applies, boolean alreadyThere, boolean isTheirWorld) {
            return applies && !alreadyThere && isTheirWorld;
        }
    }

    /**
     * Which world a person is placed in, given the one the game picked.
     */
    public static ResourceKey<Level> levelFor(ServerPlayer player, boolean savedLife, ResourceKey<Level> standingOn) {
        if (player == null) {
            // With no player there is nothing to place, so the game's choice stands unchanged.
            return standingOn;
        }
        try {
            MinecraftServer server = player.f_8924_;
            // The server's first value fills the dedicated flag of Rules.asks, and the second,
            // asked of the player's profile, fills the owner flag.
            if (server == null || !StartBorn.Rules.asks(server.m_6982_(), server.m_7779_(player.m_36316_()), savedLife)) {
                return standingOn;
            }
            String picked = PreWorldState.storedStartWorld;
            int size = PreWorldState.storedStartPlace;
            // The level is looked up only for a non-empty id. A null result makes Rules.applies
            // fail, which also guarantees that born is non-null below.
            ServerLevel born = ((picked == null) || picked.isEmpty()) ? null : StartLanding.levelOf(player, picked);
            if (!StartBorn.Rules.applies(PreWorldState.hasPreWorldOrigin, picked, (born != null))) {
                return standingOn;
            }
            // The landing block comes from StartLanding for the chosen level together with a value
            // read from the server's level, and its coordinates are where the player is set.
            BlockPos landing = StartLanding.landingPlace(born, server.m_129783_().m_220360_());
            // Remember where they were born and what was chosen before the world was made.
            var kept = StartPlaces.kept(player);
            kept.m_128359_("born", picked);
            kept.m_128379_("asked", true);
            kept.m_128359_("preWorld", picked);
            // prePlace stores the start place value read from PreWorldState next to the chosen
            // world, so both choices are recorded together on the player's data.
            kept.m_128405_("prePlace", size);
            // Written back once, after all four keys are set on the same tag.
            StartPlaces.keep(player, kept);
            LOGGER.info("[TeldavoConfigExt] {} is born in {} at {}, the world chosen before the world was made", player.m_36316_().getName(), picked, landing.m_123344_());
            // Half a block is added on x and z to stand the player in the middle of the landing
            // block. y is the block's own height, and the current rotation is kept.
            player.m_7678_((landing.m_123341_() + 0.5D), landing.m_123342_(), (landing.m_123343_() + 0.5D), player.m_146908_(), player.m_146909_());
            // Returning the chosen level's key is what places the player in that world instead of
            // standingOn.
            return born.m_46472_();
        } catch (Throwable unplaced) {
            LOGGER.warn("[TeldavoConfigExt] {} is placed as the game places them; the world chosen follows: {}", player.m_36316_().getName(), unplaced.toString());
            return standingOn;
        }
    }

    /**
     * Whether the player was born in {@code picked} and is standing in it now.
     */
    static boolean bornThere(ServerPlayer player, CompoundTag ours, String picked) {
        // ours is expected to be the player's kept data as levelFor wrote it. The id of the level
        // the player is in now is turned to its string form for the comparison.
        return StartBorn.Rules.bornThere((ours.m_128461_(BORN)), picked, player.m_9236_().m_46472_().m_135782_().toString());
    }
}
