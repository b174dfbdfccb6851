package com.teldavo.configext.client;

import java.util.Map;
import java.util.Set;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.teldavo.configext.config.PastCeiling;
import com.electronwill.nightconfig.core.file.FileConfig;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Writes the config files of some mods to disk and reads them back, as their specs accept them; an own
 * value held past its ceiling is put back after the reload.
 */
public final class ConfigFiles {

    private ConfigFiles() {
    }

    /** Saves, then reloads, every tracked config of the given mods. A file that fails is left as it is. */
    public static void saveAndReload(Set<String> mods) {
        if (mods == null || mods.isEmpty()) {
            return;
        }
        Map<String, ?> configs;
        try {
            var field = ConfigTracker.class.getDeclaredField("configs");
            field.setAccessible(true);
            configs = (Map<String, ?>) field.get(ConfigTracker.INSTANCE);
        } catch (ReflectiveOperationException | RuntimeException notAvailable) {
            return;
        }
        for (Object tracked : configs.values()) {
            if (!(tracked instanceof ModConfig config) || !mods.contains(config.getModId())) {
                continue;
            }
            try {
                config.save();
                CommentedConfig data = config.getConfigData();
                if (data instanceof FileConfig file) {
                    file.load();
                    if (!config.getSpec().isCorrect(data)) {
                        config.getSpec().correct(data);
                        file.save();
                    }
                    config.getSpec().acceptConfig(data);
                    PastCeiling.reapply(config.getSpec());
                }
            } catch (RuntimeException unreadable) {
                // the values stay as they are in memory
            }
        }
    }
}
