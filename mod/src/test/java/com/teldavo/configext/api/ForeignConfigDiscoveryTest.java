/*
 * Registers a common config for a second mod, the way Forge has a mod do it, then runs discovery
 * and reaches that config through this mod's accessor. The test checks the found entry's name,
 * scope and tabs. It then reads and writes one value by its entry key and sees the write land both
 * in the live spec value and in the mod's TOML file.
 */
package com.teldavo.configext.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.teldavo.configext.ModStart;
import com.teldavo.configext.client.ConfigValueAccessor;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ForeignConfigDiscoveryTest {

    @Test
    void anotherModsConfigIsFoundAndItsValuesGoByEntryKey(@TempDir Path dir) throws Exception {
        // The other mod is loaded and registers its common config, as Forge has it do.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // The pushed section, glow, is what later shows up as the single tab Glow.
        builder.push("glow");
        ForgeConfigSpec.IntValue radius = builder.defineInRange("radius", 8, 1, 64);
        builder.pop();
        ForgeConfigSpec spec = builder.build();
        ModStart.list("aura_lamps", "Aura Lamps", "2.1.0");
        // The active namespace is switched to the other mod's id so registerConfig files the spec
        // under that mod. It is put back in finally so later registrations are not filed under the
        // wrong mod.
        String active = ModLoadingContext.get().getActiveNamespace();
        ModLoadingContext.get().setActiveNamespace("aura_lamps");
        try {
            ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, spec);
        } finally {
            ModLoadingContext.get().setActiveNamespace(active);
        }
        // ModStart.load runs after the registration, so the mod starts with the foreign config
        // already in place.
        ModStart.load(dir);

        // Discovery is run explicitly before any lookup, since found() is read straight
        // afterwards.
        ForeignConfigDiscovery.discoverAll();

        ForeignConfigDiscovery.Found found = ForeignConfigDiscovery.found().stream()
                .filter(f -> f.modId.equals("aura_lamps")).findFirst().orElseThrow();
        assertEquals(List.of("Aura Lamps", "COMMON", List.of("Glow")), List.of(found.displayName, found.scope, found.tabs));
        // A key is built from the mod id, the scope and the dotted path of section and entry, here
        // glow.radius.
        String key = ForeignConfigKey.of("aura_lamps", "COMMON", "glow.radius");
        assertEquals("8", ConfigValueAccessor.getValueString(key));
        assertTrue(ConfigValueAccessor.setValueFromString(key, "20"));
        assertEquals(20, radius.get());
        // The write is also checked in aura_lamps-common.toml in the temporary directory, so the
        // value is saved and not only held in memory.
        assertTrue(Files.readString(dir.resolve("aura_lamps-common.toml")).contains("radius = 20"));
    }
}
