// Stand-in of Forge 47's net.minecraftforge.forgespi.language.IModFileInfo, for building and running here.
package net.minecraftforge.forgespi.language;

import java.util.List;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();

    List<IModInfo> getMods();
}
