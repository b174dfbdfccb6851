/*
 * Locates the bundled game.html inside this mod's jar, works out where its copy goes under the
 * config folder, and asks TaoUnpack whether to rewrite that copy. ensure reads the jar entry's
 * time and size once and wraps the paths and time in an OnDisk place. TaoUnpack calls back into
 * OnDisk to inspect the copy and, if needed, write it. The written copy takes the jar entry's
 * modification time, so the next call with an unchanged jar finds SAME and writes nothing.
 * Failures surface as IOException, with NotCarried marking a jar without the game.
 */
package com.teldavo.configext.tablet;

import com.teldavo.configext.TeldavoConfigExt;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Finds the game in this mod's own jar and sets a copy of it out in the config folder, so that
 * there is a file for the operating system to open rather than a resource in a zip.
 *
 * <p>Whether the copy has to be written is decided by {@link TaoUnpack} from the modification
 * time and size of both files.
 */
public final class TaoGameFile {

    /**
     * Static holder only; never instantiated.
     */
    private TaoGameFile() {
    }

    /** Where the game sits inside the mod's jar. */
    public static final String[] SHIPPED_PATH = {"assets", "teldavo_config_ext", "tao", "game.html"};
    /**
     * Sub-folder and file name of the copy, resolved under the mod's own folder in the config
     * directory.
     */
    public static final String FOLDER = "tao";

    public static final String FILE = "game.html";

    /** Beside the target, so the rename that publishes it never crosses a filesystem. */
    public static final String PART = FILE + ".part";

    /** Thrown when the game is not in this mod's jar. */
    public static final class NotCarried extends IOException {
        /**
         * Package-private, so only this package raises it; TabletClient tells it apart with
         * instanceof.
         */
        NotCarried(String where) {
            super("the game is not in this mod's jar at " + where);
        }
    }

    /**
     * Sets the game out on the disk if it has to be, and gives back where it is.
     *
     * @return where the game is on the disk now
     * @throws IOException when the jar does not carry the game, or the copy could not be written
     */
    public static Path ensure() throws IOException {
        // Looked up first, so a jar without the game fails with NotCarried before any folder is
        // created.
        Path shipped = shipped();

        // Resolves to config/teldavo_config_ext/tao, with the target game.html inside it.
        Path folder = FMLPaths.CONFIGDIR.get().resolve("teldavo_config_ext").resolve(FOLDER);
        Path target = folder.resolve(FILE);

        // The jar entry's time is both compared and later written onto the copy, so the two agree
        // exactly after an unpack.
        BasicFileAttributes from = Files.readAttributes(shipped, BasicFileAttributes.class);
        FileTime stamp = from.lastModifiedTime();

        // Both sides are truncated by FileTime.to(SECONDS), so differences below one second
        // between the jar and the disk are ignored.
        TaoUnpack.Decision decision = TaoUnpack.ensure(
                new OnDisk(shipped, folder, target, stamp),
                stamp.to(TimeUnit.SECONDS),
                from.size());

        // Only rewrites are logged, with the decision name in lower case, e.g. CUT_SHORT logs as
        // cut_short.
        if (decision.unpacks) {
            TeldavoConfigExt.LOGGER.info("[{}] Dao of the Nine Heavens set out in {} ({}).",
                    "teldavo_config_ext", target, decision.name().toLowerCase(Locale.ROOT));
        }
        // The target is returned even when nothing was written, since SAME and NEWER leave an
        // existing file there.
        return target;
    }

    /**
     * The game's entry in this mod's jar.
     *
     * @return the path, once it is known to be a regular file
     * @throws NotCarried when there is nothing there to set out
     */
    private static Path shipped() throws IOException {
        // A null result, or anything that is not a regular file, ends in NotCarried with the
        // joined path assets/teldavo_config_ext/tao/game.html in its message.
        Path path = ModList.get().getModFileById("teldavo_config_ext")
                .getFile().findResource(SHIPPED_PATH);
        if (path == null || !Files.isRegularFile(path)) {
            throw new NotCarried(String.join("/", SHIPPED_PATH));
        }
        return path;
    }

    /**
     * The copy on the disk, and how to write it from the jar.
     *
     * <p>The copy is written to a {@code .part} file first and then renamed over the target, so
     * the target is only ever the old file or the whole new one. It is then stamped with the
     * jar entry's modification time.
     */
    private static final class OnDisk implements TaoUnpack.Place {

        /**
         * All four are fixed by ensure for one call; stamp is the jar entry's time, set onto the
         * target after each write.
         */
        private final Path shipped;
        private final Path folder;
        private final Path target;
        private final FileTime stamp;

        OnDisk(Path shipped, Path folder, Path target, FileTime stamp) {
            this.shipped = shipped;
            this.folder = folder;
            this.target = target;
            this.stamp = stamp;
        }

        @Override
        public boolean present() {
            // A directory or other non-regular file at the target counts as absent, which leads to
            // MISSING and an unpack.
            return Files.isRegularFile(target);
        }

        @Override
        public long seconds() throws IOException {
            // Truncated to seconds, matching the shipped side.
            return Files.getLastModifiedTime(target).to(TimeUnit.SECONDS);
        }

        @Override
        public long size() throws IOException {
            return Files.size(target);
        }

        @Override
        public void unpack() throws IOException {
            // Creates the folder chain on the first run; folders that already exist are left as
            // they are.
            Files.createDirectories(folder);
            Path part = folder.resolve(PART);
            // REPLACE_EXISTING overwrites a .part file left over from an earlier interrupted
            // write.
            Files.copy(shipped, part, StandardCopyOption.REPLACE_EXISTING);
            try {
                // The atomic move is tried first, so a reader of the target never sees a
                // half-written file.
                Files.move(part, target, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException notAtomic) {
                // Fall back to a plain move where the filesystem cannot rename atomically.
                Files.move(part, target, StandardCopyOption.REPLACE_EXISTING);
            }
            // Without this stamp the copy would carry its write time, later than the jar entry,
            // and the next check would find NEWER instead of SAME.
            Files.setLastModifiedTime(target, stamp);
        }
    }
}
