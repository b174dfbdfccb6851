/*
 * Checks that a load into an empty folder writes the common and client TOML files with defaults,
 * such as a max flag radius of 255, and that a later load reads a hand edit of the common file.
 */
package com.teldavo.configext.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.teldavo.configext.ModStart;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtendedConfigTest {

    @Test
    void theFirstStartWritesDefaultsAndALaterOneReadsAnEdit(@TempDir Path dir) throws Exception {
        ModStart.load(dir);
        Path common = dir.resolve("teldavo_config_ext-common.toml");
        assertTrue(Files.exists(dir.resolve("teldavo_config_ext-client.toml")));
        String written = Files.readString(common);
        assertTrue(written.contains("maxFlagEffectRadius = 255"), written);
        assertEquals(255, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());

        Files.writeString(common, written.replace("maxFlagEffectRadius = 255", "maxFlagEffectRadius = 100"));
        // Loading the same folder again reads the edited 100 instead of writing the default back.
        ModStart.load(dir);
        assertEquals(100, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
    }
}
