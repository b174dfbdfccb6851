/*
 * Registers a controls page for each mod listed by EveryMod that registers creatures or blocks,
 * and reads the entity and block registries to choose that page's rows. register runs once; it
 * calls rows to build the set of field paths kept for each mod and hands that set to
 * ExpansionConfigRegistry as a predicate alongside EveryMod.SPEC. sharedLine maps such a path to a
 * description key that is the same for every mod.
 */
package com.teldavo.configext.client;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.world.EveryMod;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Gives each listed mod a page of controls.
 *
 * Which rows a page carries is read from the registries: a mod that registers
 * creatures gets the creature rows, a mod that registers blocks gets the block
 * rows, and a mod with neither gets no page.
 */
public final class EveryModPages {

    private EveryModPages() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Config scope the pages are registered under. */
    static final String SCOPE = "SERVER";

    /** Rows offered for a mod whose registry names a creature. */
    static final List<String> CREATURES = List.of(
            "spawning", "spawnChance", "health", "attack", "speed", "experience");

    /** Rows offered for a mod whose registry names a block. */
    static final List<String> BLOCKS = List.of("breakSpeed");

    /** Guards against registering the pages more than once. */
    private static boolean registered = false;

    /**
     * The method is synchronized and checks the flag, so repeated or concurrent calls register
     * pages once. The flag is set before any work, so a run that fails part-way is not retried.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;

        // The namespace sets are read once up front, so each mod needs only a set lookup.
        Set<String> creatures = namespaces(ForgeRegistries.ENTITY_TYPES.getKeys());
        Set<String> blocks = namespaces(ForgeRegistries.BLOCKS.getKeys());

        int pages = 0;
        for (String[] mod : EveryMod.listed()) {
            // The first element is the mod id, used both as a registry namespace and as the page
            // id; the second element is passed to both registrations.
            String id = mod[0];
            try {
                // For example, a mod that registers only creatures keeps six paths, from
                // controls.<id>.spawning to controls.<id>.experience, and a mod with neither kind
                // is skipped.
                Set<String> kept = rows(id, creatures.contains(id), blocks.contains(id));
                if (kept.isEmpty()) {
                    continue;
                }

                ExpansionConfigRegistry.register(id, mod[1], EveryMod.SPEC, SCOPE, kept::contains);
                ModSection.registerPage(id, mod[1]);
                pages++;
            } catch (Throwable t) {
                // A mod whose page cannot be assembled loses only its own page.
                LOGGER.debug("[TeldavoConfigExt] No controls page for '{}': {}", id, t.toString());
            }
        }
        LOGGER.info("[TeldavoConfigExt] Gave {} mod(s) a page of controls.", pages);
    }

    /** The field paths kept on the page of a mod that makes the given kinds of thing. */
    static Set<String> rows(String modId, boolean hasCreatures, boolean hasBlocks) {
        Set<String> out = new HashSet<>();
        // Every kept path has the form controls.<modId>.<row>, the shape sharedLine expects.
        String at = "controls." + modId + ".";
        if (hasCreatures) {
            CREATURES.forEach(s -> out.add(at + s));
        }
        if (hasBlocks) {
            BLOCKS.forEach(s -> out.add(at + s));
        }
        return out;
    }

    private static Set<String> namespaces(Set<ResourceLocation> keys) {
        Set<String> out = new HashSet<>();
        for (ResourceLocation k : keys) {
            out.add(k.m_135827_());
        }
        return out;
    }

    /**
     * The shared description key for a path of the form
     * {@code controls.<mod>.<row>}, or null for any other path.
     */
    static String sharedLine(String path) {
        if (path == null || !path.startsWith("controls.")) {
            return null;
        }
        // For example, controls.minecraft.health splits into three parts and gives
        // configext.everyMod.health. A path with more or fewer dots returns null.
        String[] seg = path.split("\\.");
        return seg.length == 3 ? "configext.everyMod." + seg[2] : null;
    }
}
