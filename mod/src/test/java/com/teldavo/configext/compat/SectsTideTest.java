package com.teldavo.configext.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.client.ConfigValueAccessor;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.SectsAlmanac;
import com.teldavo.configext.client.SectsBeastTide;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sects & Beasts' own classes are the test stand-ins in com.teldavo.sectaddon.compat.tm. */
class SectsTideTest {

    private static final String ROW = "@teldavo_sects/SERVER/beastTide.";

    private record Info(String getModId) implements IModInfo {
        public String getDisplayName() {
            return "Teldavo Sects & Beasts";
        }

        public ArtifactVersion getVersion() {
            return new DefaultArtifactVersion("1.0.0");
        }

        public List<? extends ModVersion> getDependencies() {
            return List.of();
        }
    }

    @Test
    void anAskFromAConnectedPlayerBringsTheServersTideToTheClientPage(@TempDir Path dir) {
        ModStart.load(dir);
        ModList.get().add(new ModContainer(new Info(SectsBeastTide.MOD_ID), null, new Object()));
        MinecraftServer server = new MinecraftServer();
        ResourceKey<Level> overworld = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, overworld), new GameProfile(UUID.randomUUID(), "Lin"));
        PerkNetwork.CHANNEL.connectAs(player);
        Path gameDir = FMLPaths.GAMEDIR.get();
        Dist dist = FMLEnvironment.dist;
        FMLPaths.setGameDir(dir);
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft.m_91087_().joinWorld(new ClientLevel(overworld), new ClientPacketListener());
        try {
            SectsBeastTide.register();
            assertEquals("30", ConfigValueAccessor.getValueString(ROW + "interval"));

            PerkNetwork.CHANNEL.sendToServer(SectsTidePacket.ask());

            // The rows show the values the server runs; state 0 and the right to edit came over.
            assertEquals("false", ConfigValueAccessor.getValueString(ROW + "enabled"));
            assertEquals("120", ConfigValueAccessor.getValueString(ROW + "interval"));
            assertEquals("7", ConfigValueAccessor.getValueString(ROW + "perWave"));
            assertEquals(SectsAlmanac.Status.EDITABLE, SectsBeastTide.status());
        } finally {
            Minecraft.m_91087_().joinWorld(null, null);
            FMLEnvironment.dist = dist;
            FMLPaths.setGameDir(gameDir);
        }
    }
}
