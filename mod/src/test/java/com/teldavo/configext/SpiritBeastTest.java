/*
 * Checks that a hostile mob carries the SpiritBeastMark capability only while both
 * ENABLE_BEAST_OVERRIDES and SPIRIT_BEASTS_FOR_MONSTERS are on, and that a player does not carry
 * it even then.
 */
package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.config.ExtendedConfig;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpiritBeastTest {

    @Test
    void aHostileMobIsMarkedWhileTheSwitchesAllowItAndAPlayerNeverIs(@TempDir Path dir) {
        ModStart.load(dir);
        ServerLevel level = new ServerLevel(new MinecraftServer(),
                new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld")));
        // The config is loaded from a fresh temporary folder, so both switches are at their
        // defaults here.
        assertFalse(marked(new Creeper(null, level)), "no spirit beasts while the switches are at their defaults");

        ExtendedConfig.ENABLE_BEAST_OVERRIDES.set(true);
        ExtendedConfig.SPIRIT_BEASTS_FOR_MONSTERS.set(true);
        try {
            assertTrue(marked(new Creeper(null, level)));
            assertFalse(marked(new Player(level, new GameProfile(UUID.randomUUID(), "Lin"))));
        } finally {
            ExtendedConfig.ENABLE_BEAST_OVERRIDES.set(false);
            ExtendedConfig.SPIRIT_BEASTS_FOR_MONSTERS.set(false);
        }
    }

    private static boolean marked(Entity entity) {
        // An entity counts as marked when it exposes the capability at all.
        return entity.getCapability(SpiritBeastMark.CAPABILITY).isPresent();
    }
}
