/*
 * Checks that a wandering cultivator stuck in a long fight drops its target only once a stalemate
 * timeout is configured. The mod is loaded into a temporary directory and listed as installed, and
 * BaseMod.forget is called after the listing. The finally block removes the mod again and repeats
 * forget, so BaseMod's view follows the mod list in both states and later tests start without the
 * mod.
 */
package com.teldavo.configext.ai;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import com.teldavo.configext.BaseMod;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatStalemateRetreatGoalTest {

    @Test
    void aCultivatorInAStalematePastTheTimeoutDropsItsTarget(@TempDir Path dir) {
        ModStart.load(dir);
        ModStart.list(BaseMod.MOD_ID, "Cultivation", "0.3.322");
        BaseMod.forget();
        try {
            MinecraftServer server = new MinecraftServer();
            ServerLevel level = new ServerLevel(server,
                    new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld")));
            WanderingCultivatorEntity cultivator = new WanderingCultivatorEntity(null, level);
            Creeper foe = new Creeper(null, level);
            cultivator.m_6710_(foe);
            // 300 combat ticks is past the 200 set later, so between the two ticks only the
            // configured timeout differs.
            cultivator.combatTicks = 300;
            // Posting the join event lets the mod's listeners act on the cultivator before any
            // tick runs.
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(cultivator, level, false));

            // The first tick runs with the timeout left at its default, and the assertion shows
            // that default lets the fight go on.
            cultivator.f_21345_.tick();
            assertSame(foe, cultivator.m_5448_(), "with no timeout set the fight goes on");

            // Once the timeout is 200, the same 300 ticks are past it, so the next tick must clear
            // the target.
            ExtendedConfig.NPC_COMBAT_STALEMATE_TIMEOUT.set(200);
            cultivator.f_21345_.tick();
            assertNull(cultivator.m_5448_(), "past the timeout the cultivator breaks off");
        } finally {
            // Cleanup runs even when an assertion fails, so a failure here does not leave the mod
            // listed for other tests.
            ModList.get().remove(BaseMod.MOD_ID);
            BaseMod.forget();
        }
    }
}
