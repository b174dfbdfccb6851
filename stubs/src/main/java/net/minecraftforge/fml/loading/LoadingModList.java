// Stand-in of Forge 47's net.minecraftforge.fml.loading.LoadingModList, for building and running here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModFileInfo;

/** The loader's early list; here it reads the mods that the start has put in ModList. */
public final class LoadingModList {

    private static final LoadingModList INSTANCE = new LoadingModList();

    private LoadingModList() {
    }

    public static LoadingModList get() {
        return INSTANCE;
    }

    public IModFileInfo getModFileById(String modId) {
        return ModList.get().getModFileById(modId);
    }
}
