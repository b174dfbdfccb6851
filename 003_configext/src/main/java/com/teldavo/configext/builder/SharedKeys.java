/*
 * Lists the other builder mods whose key bindings take precedence here, and the bindings they ship
 * with. It answers three questions from plain inputs: which of those mods are loaded, whether a
 * translation key belongs to a loaded one, and whether a key press must stay quiet. present
 * filters MODS against the loaded ids, and isTheirs builds on present. quiets only combines flags
 * that the caller has already worked out. Every member is static and immutable, so calls share no
 * changing state.
 */
package com.teldavo.configext.builder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The list of other builder mods whose keys we yield to, and the keys they
 * claim out of the box. Plain Java, no Minecraft or Forge imports.
 *
 * <p>Keys are found by their translation id, so the defaults below are only
 * where those keys start out.
 */
public final class SharedKeys {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private SharedKeys() {
    }

    /** Mod ids whose bindings we yield to, as the loader reports them. */
    public static final List<String> MODS = List.of(
        "effortlessbuilding", "effortless", "effortlessbuildingverticalcircles");

    /** GLFW value for "no key", written out so this file needs no Minecraft import. */
    public static final int UNBOUND = -1;

    /** GLFW value for a key with no modifier held. */
    public static final int NO_MODIFIER = 0;

    /** GLFW value for the control modifier. */
    public static final int CONTROL = 1;

    /**
     * One of the keys another mod claims, and the page key that used to answer
     * for it.
     */
    public static final class Theirs {
        /** The key's translation key. */
        public final String name;
        /** The mod whose binding this is (one of {@link #MODS}). */
        public final String mod;
        /** The GLFW key it is bound to by default, or {@link #UNBOUND}. */
        public final int key;
        /** The modifier it is bound with by default. */
        public final int modifier;
        /** The page key that used to answer for it. */
        public final String ours;

        /**
         * The constructor is package-private, so instances can only be made inside this package,
         * as DEFAULTS does.
         */
        Theirs(String name, String mod, int key, int modifier, String ours) {
            this.name = name;
            this.mod = mod;
            this.key = key;
            this.modifier = modifier;
            this.ours = ours;
        }
    }

    /** The keys out of the box. Modifiers are GLFW's (1 = control, 0 = none). */
    public static final List<Theirs> DEFAULTS = List.of(
        new Theirs("key.effortlessbuilding.mode.desc", "effortlessbuilding", 342, NO_MODIFIER, "builder_menu"),
        new Theirs("key.effortlessbuilding.hud.desc", "effortlessbuilding", 334, NO_MODIFIER, "builder_copies"),
        new Theirs("key.effortlessbuilding.undo.desc", "effortlessbuilding", 90, CONTROL, "builder_undo"),
        new Theirs("key.effortlessbuilding.redo.desc", "effortlessbuilding", 89, CONTROL, "builder_redo"),
        new Theirs("key.effortlessbuilding.previous_build_mode.desc", "effortlessbuilding", UNBOUND, NO_MODIFIER, "builder_previous"),
        new Theirs("key.effortlessbuilding.disable_build_mode_toggle.desc", "effortlessbuilding", UNBOUND, NO_MODIFIER, "builder_off"),
        new Theirs("key.effortless.build_mode_radial.desc", "effortless", 342, NO_MODIFIER, "builder_menu"),
        new Theirs("key.effortless.undo.desc", "effortless", 91, NO_MODIFIER, "builder_undo"),
        new Theirs("key.effortless.redo.desc", "effortless", 93, NO_MODIFIER, "builder_redo"),
        new Theirs("key.effortless.toggle_replace.desc", "effortless", UNBOUND, NO_MODIFIER, "builder_replace"),
        new Theirs("key.effortless.settings.desc", "effortless", UNBOUND, NO_MODIFIER, "builder_settings")
    );

    /**
     * The mods among {@code loaded} that we yield to.
     *
     * @param loaded The loaded mod ids.
     * @return The ids of {@link #MODS} that are loaded, in their order.
     */
    public static List<String> present(Collection<String> loaded) {
        // Each call builds a fresh mutable list. A null collection gives an empty list rather than
        // failing, so callers never see null.
        List<String> out = new ArrayList<>();
        if (loaded == null) {
            return out;
        }
        // The loop walks MODS rather than loaded, so the result keeps the order of MODS and holds
        // each id at most once, even if loaded repeats it.
        for (String id : MODS) {
            if (loaded.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /**
     * Whether a key belongs to one of the present mods, matched on the
     * translation key's {@code key.<modid>.} prefix.
     *
     * @param keyName The key's translation key.
     * @param loaded  The loaded mod ids.
     * @return True when a present mod owns this binding.
     */
    public static boolean isTheirs(String keyName, Collection<String> loaded) {
        if (keyName == null || loaded == null) {
            return false;
        }
        // Lower-casing with the root locale makes the prefix test ignore case without
        // locale-specific rules; the ids in MODS are already lower case.
        String name = keyName.toLowerCase(Locale.ROOT);
        for (String id : present(loaded)) {
            // The trailing dot stops a shorter id from matching a longer id that begins with it:
            // an id x matches "key.x.undo" but not "key.xy.undo".
            if (name.startsWith("key." + id + ".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a key that would otherwise answer is quiet this press.
     *
     * @param answerShared Whether the key opens this panel and it is on.
     * @param theirs       Whether another present mod keeps this binding.
     * @param eitherUnbound Whether either of the two keys is unbound.
     * @param sameKey      Whether the two are the same key.
     * @return True when the key must not answer.
     */
    public static boolean quiets(boolean answerShared, boolean theirs, boolean eitherUnbound, boolean sameKey) {
        // All four must hold: the key answers for this panel, another loaded mod keeps the
        // binding, both keys are bound, and they are the same key. Because eitherUnbound is tested
        // on its own, two unbound keys reported as the same key still never quiet.
        return answerShared && theirs && !eitherUnbound && sameKey;
    }
}
