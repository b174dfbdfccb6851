package com.teldavo.configext.ai;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.List;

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
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatStalemateRetreatGoalTest {

    private record Info(String getModId) implements IModInfo {
        public String getDisplayName() {
            return "Cultivation";
        }

        public ArtifactVersion getVersion() {
            return new DefaultArtifactVersion("0.3.322");
        }

        public List<? extends ModVersion> getDependencies() {
            return List.of();
        }
    }

    @Test
    void aCultivatorInAStalematePastTheTimeoutDropsItsTarget(@TempDir Path dir) {
        ModStart.load(dir);
        ModList.get().add(new ModContainer(new Info(BaseMod.MOD_ID), null, new Object()));
        BaseMod.forget();
        try {
            MinecraftServer server = new MinecraftServer();
            ServerLevel level = new ServerLevel(server,
                    new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld")));
            WanderingCultivatorEntity cultivator = new WanderingCultivatorEntity(null, level);
            Creeper foe = new Creeper(null, level);
            cultivator.m_6710_(foe);
            cultivator.combatTicks = 300;
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(cultivator, level, false));

            cultivator.f_21345_.tick();
            assertSame(foe, cultivator.m_5448_(), "with no timeout set the fight goes on");

            ExtendedConfig.NPC_COMBAT_STALEMATE_TIMEOUT.set(200);
            cultivator.f_21345_.tick();
            assertNull(cultivator.m_5448_(), "past the timeout the cultivator breaks off");
        } finally {
            ModList.get().remove(BaseMod.MOD_ID);
            BaseMod.forget();
        }
    }
}
