/*
 * Checks that string edits to one int setting are validated before they change anything, and that
 * an accepted edit is both applied and written to the common TOML file in the test's own
 * directory.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.teldavo.configext.ModStart;
import com.teldavo.configext.config.ExtendedConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigValueAccessorTest {

    private static final String PATH = "formationCore.maxFlagEffectRadius";

    @Test
    void aValueOutOfRangeOrOfTheWrongKindIsRefusedAndLeavesTheSetting(@TempDir Path dir) {
        // ModStart.load points the configuration at a fresh temporary directory, so each test
        // starts from the default of 255.
        ModStart.load(dir);
        // 5000 is above the maximum of 1024 that the second test reads back, "wide" is not a
        // number and "2.5" is not an int, so all three are refused.
        assertFalse(ConfigValueAccessor.setValueFromString(PATH, "5000"));
        assertFalse(ConfigValueAccessor.setValueFromString(PATH, "wide"));
        assertFalse(ConfigValueAccessor.setValueFromString(PATH, "2.5"));
        assertEquals(255, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
        assertEquals("255", ConfigValueAccessor.getValueString(PATH));
    }

    @Test
    void anAcceptedValueIsSetAndSaved(@TempDir Path dir) throws Exception {
        ModStart.load(dir);
        assertTrue(ConfigValueAccessor.setValueFromString(PATH, "300"));
        assertEquals(300, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
        // The saved file is read as text, so the check proves the value reached disk as well as
        // memory.
        assertTrue(Files.readString(dir.resolve("teldavo_config_ext-common.toml")).contains("maxFlagEffectRadius = 300"));
        assertEquals("int", ConfigValueAccessor.getType(PATH));
        assertEquals("1024", ConfigValueAccessor.maxOf(PATH).toString());
    }
}
