/*
 * Checks the repair of old defaults: a common file at schema 0 with the old max flag radius 16
 * loads as 255 with its schema raised to the current one, while the default radius 6 stays.
 */
package com.teldavo.configext.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.teldavo.configext.ModStart;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegacyDefaultRepairTest {

    @Test
    void aShippedLegacyDefaultIsRewrittenOnceAndAChosenValueIsLeft(@TempDir Path dir) throws Exception {
        Path common = dir.resolve("teldavo_config_ext-common.toml");
        Files.writeString(common, "[general]\nconfigSchemaVersion = 0\n"
                + "[formationCore]\nmaxFlagEffectRadius = 16\ndefaultFlagEffectRadius = 6\n");
        ModStart.load(dir);
        assertEquals(255, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
        assertEquals(6, ExtendedConfig.FORMATION_DEFAULT_FLAG_EFFECT_RADIUS.get());
        assertEquals(LegacyDefaultRepair.CURRENT_SCHEMA, ExtendedConfig.CONFIG_SCHEMA_VERSION.get());

        String repaired = Files.readString(common);
        // Now the schema is current, so a 16 written by hand is kept on the next load.
        Files.writeString(common, repaired.replace("maxFlagEffectRadius = 255", "maxFlagEffectRadius = 16"));
        ModStart.load(dir);
        assertEquals(16, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
    }
}
