package com.teldavo.configext.client;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.api.ForeignConfigDiscovery;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.slf4j.Logger;

/**
 * Decides which config files found in a mod's folders are left off its page:
 * files named for another mod that is not installed, and files in a folder
 * where the mod registers its own files with Forge but Forge never registered
 * this one.
 */
public final class LeftoverConfigs {

    private LeftoverConfigs() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** {@code rei-client.toml}, {@code jei-client.toml}, {@code create-server.toml}. */
    private static final Pattern FORGE_NAMED = Pattern.compile("^(.+)-(client|common|server)\\.toml$");

    /** Files already logged, so each leftover is noted only once. */
    private static final Set<String> NOTED = new LinkedHashSet<>();

    /**
     * The facts the verdict on a mod's files rests on.
     *
     * {@code owned} holds every file name registered with Forge, {@code ownedByMod}
     * the ones registered by this mod, both lower case with forward slashes.
     * {@code loaded} is the ids of the loaded mods. {@code known} is the loaded ids
     * plus the ids taken from Forge-style file names in the config folders.
     */
    public static final class Context {
        final Set<String> owned;
        final Set<String> ownedByMod;
        final List<String> loaded;
        final List<String> known;

        private Context(Set<String> owned, Set<String> ownedByMod, List<String> loaded, List<String> known) {
            this.owned = owned;
            this.ownedByMod = ownedByMod;
            this.loaded = loaded;
            this.known = known;
        }

        public static Context of(Collection<String> owned, Collection<String> ownedByMod,
                                 Collection<String> loaded, Collection<String> fileNames) {
            List<String> loadedIds = new ArrayList<>();
            if (loaded != null) for (String id : loaded) if (id != null && !id.isEmpty()) loadedIds.add(id);

            LinkedHashSet<String> known = new LinkedHashSet<>(loadedIds);
            known.addAll(idsForgeNamed(fileNames));

            return new Context(
                lowerAll(owned), lowerAll(ownedByMod), loadedIds,
                new ArrayList<>(known));
        }

        /**
         * Gathers the facts for one mod from Forge's registrations and the file
         * names in the two config folders.
         */
        static Context forMod(String modId, Path configDir, Path serverDir, Collection<String> loaded) {
            Set<String> owned, mine;
            try {
                owned = ForeignConfigDiscovery.registeredFileNames();
                mine = ForeignConfigDiscovery.registeredFileNamesOf(modId);
            } catch (Throwable unreadable) {
                owned = Set.of();
                 mine = Set.of();
            }

            List<String> names = new ArrayList<>();
            names.addAll(fileNamesIn(configDir));
            names.addAll(fileNamesIn(serverDir));

            return of(owned, mine, loaded, names);
        }
    }

    /**
     * The mod ids named by Forge-style file names such as {@code modid-client.toml}.
     */
    public static Set<String> idsForgeNamed(Collection<String> fileNames) {
        Set<String> out = new LinkedHashSet<>();
        if (fileNames == null) return out;

        for (String name : fileNames) {
            if (name == null) continue;

            Matcher m = FORGE_NAMED.matcher(name.trim().toLowerCase(Locale.ROOT));
            if (m.matches() && !m.group(1).isEmpty()) out.add(m.group(1));
        }

        return out;
    }

    /**
     * The known id whose normalised form is the longest prefix of the file's
     * normalised stem, or {@code null} if none is.
     */
    public static String namedFor(String fileName, Collection<String> knownIds) {
        String stem = ModConfigReader.normalise(stemOf(fileName));

        String best = null;
        int bestLength = 0;

        if (knownIds == null || stem.isEmpty()) return null;
        for (String id : knownIds) {
            String norm = ModConfigReader.normalise(id);
            if (!norm.isEmpty() && stem.startsWith(norm) && norm.length() > bestLength) {
                best = id;
                bestLength = norm.length();
            }
        }

        return best;
    }

    /**
     * The verdict on one file.
     *
     * {@code null} keeps it. A reason leaves it off the page.
     */
    public static String reasonToLeaveOut(String modId, String fileName, boolean ownFolder,
                                          String folderKey, Context facts) {
        if (modId == null || fileName == null || facts == null) return null;

        String lower = fileName.toLowerCase(Locale.ROOT);
        String folder = folderKey == null ? "" : folderKey.toLowerCase(Locale.ROOT);
        if (facts.owned.contains(ownFolder ? folder + "/" + lower : lower)) return null;

        // Named for another mod that is not loaded.
        String namedFor = namedFor(fileName, facts.known);
        boolean namesOtherMod = namedFor != null && !same(namedFor, modId);
        if (namesOtherMod && !isLoaded(namedFor, facts.loaded)) {
            return "it is named for " + namedFor + ", which is not installed";
        }

        // In a folder where this mod registers its files with Forge, yet not registered itself.
        if (ownFolder && !namesOtherMod && keepsFolderThroughForge(folder, facts.ownedByMod)) {
            return modId + " registers its files in this folder with Forge,"
                + " and Forge never registered this one";
        }

        return null;
    }

    /**
     * Whether Forge registered any of this mod's files in the given folder.
     */
    static boolean keepsFolderThroughForge(String folderKey, Set<String> ownedByMod) {
        if (folderKey == null || folderKey.isEmpty() || ownedByMod == null) return false;

        String prefix = folderKey.toLowerCase(Locale.ROOT) + "/";
        for (String name : ownedByMod) {
            if (name != null && name.startsWith(prefix)) return true;
        }

        return false;
    }

    /** Say that this file was left off, once, and what for. */
    static void noteLeftOut(Path file, String modId, String reason) {
        String key = String.valueOf(file);

        synchronized (NOTED) {
            if (!NOTED.add(key)) return;
        }

        LOGGER.info("[TallpineConfigExt] Left {} off {}'s page: {}.", file, modId, reason);
    }

    private static boolean isLoaded(String id, List<String> loaded) {
        for (String l : loaded) if (same(l, id)) return true;
        return false;
    }

    private static boolean same(String a, String b) {
        return ModConfigReader.normalise(a).equals(ModConfigReader.normalise(b));
    }

    /**
     * The file name without its last extension; names starting with a dot stay whole.
     */
    private static String stemOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }

    private static Set<String> lowerAll(Collection<String> names) {
        Set<String> out = new LinkedHashSet<>();
        if (names == null) return out;

        for (String n : names) if (n != null) out.add(n.replace('\\', '/').toLowerCase(Locale.ROOT));
        return out;
    }

    /** The file names living directly in a folder, or nothing at all. */
    private static List<String> fileNamesIn(Path dir) {
        List<String> out = new ArrayList<>();
        if (dir == null) return out;

        try (Stream<Path> listing = Files.list(dir)) {
            for (Path p : listing.toList()) {
                try {
                    if (Files.isRegularFile(p)) out.add(p.getFileName().toString());
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}

        return out;
    }
}
