// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.storage.LevelResource, for building and running here.
package net.minecraft.world.level.storage;

/** A place inside a world's save folder, by its relative path. */
public final class LevelResource {
    /** The save folder itself. */
    public static final LevelResource f_78182_ = new LevelResource(".");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    /** The path relative to the save folder (stand-in helper). */
    public String id() {
        return id;
    }
}
