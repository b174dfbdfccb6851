// Stand-in of Forge 47's net.minecraftforge.forgespi.locating.IModFile, for building and running here.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    /** The path of a resource inside the mod file, whether or not it exists. */
    Path findResource(String... pathName);
}
