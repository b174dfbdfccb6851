// Stand-in of Forge 47's net.minecraftforge.fml.ModContainer, for building and running here.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {

    private final IModInfo info;
    private final IModFileInfo file;
    private final Object mod;

    public ModContainer(IModInfo info, IModFileInfo file, Object mod) {
        this.info = info;
        this.file = file;
        this.mod = mod;
    }

    public String getModId() {
        return info.getModId();
    }

    public IModInfo getModInfo() {
        return info;
    }

    public IModFileInfo getModFileInfo() {
        return file;
    }

    public Object getMod() {
        return mod;
    }

    /** The extension point of this kind that the mod registered, if any. */
    public <T> java.util.Optional<T> getCustomExtension(Class<T> point) {
        return ModLoadingContext.get().extensionOf(getModId(), point);
    }
}
