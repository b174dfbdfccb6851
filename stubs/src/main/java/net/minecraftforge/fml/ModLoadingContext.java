// Stand-in of Forge 47's net.minecraftforge.fml.ModLoadingContext, for building and running here.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeNamespace = "minecraft";

    /** The extension points each mod registered while it was built, by mod id. */
    private final java.util.Map<String, java.util.Map<Class<?>, java.util.function.Supplier<?>>> extensions =
            new java.util.HashMap<>();

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Stand-in only: the loader names the mod whose code is running. */
    public void setActiveNamespace(String modId) {
        activeNamespace = modId;
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, activeNamespace));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, activeNamespace, fileName));
    }

    /** Registers an extension point of the mod being built (its config screen, for one). */
    public <T> void registerExtensionPoint(Class<T> point, java.util.function.Supplier<T> extension) {
        extensions.computeIfAbsent(activeNamespace, k -> new java.util.HashMap<>()).put(point, extension);
    }

    /** Stand-in only: what {@link ModContainer#getCustomExtension} reads. */
    <T> java.util.Optional<T> extensionOf(String modId, Class<T> point) {
        java.util.function.Supplier<?> made = extensions.getOrDefault(modId, java.util.Map.of()).get(point);
        return made == null ? java.util.Optional.empty() : java.util.Optional.of(point.cast(made.get()));
    }
}
