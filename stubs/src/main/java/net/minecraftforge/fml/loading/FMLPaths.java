// Stand-in of Forge 47's net.minecraftforge.fml.loading.FMLPaths, for building and running here.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private static Path gameDir = Path.of(System.getProperty("user.dir"));

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Stand-in only: the run folder that the start names (a launcher's --gameDir). */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    public Path get() {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }
}
