package com.teldavo.configext.client;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * The presets offered by every loaded mod that has any, gathered into one list.
 *
 * <p>A mod opts in by having static {@code getTeldavoPresets()} list what it offers and static
 * {@code applyTeldavoPreset(String)} apply a choice from that list. What a preset does is the
 * mod's own business; this only asks and forwards the answer.
 *
 * <p><b>What {@code getTeldavoPresets()} returns is untrusted input.</b> A row without a name,
 * control characters in it, an overlong field, a preset already listed: each is flattened,
 * clipped, or dropped in {@link Parse#entries}.
 */
public final class ExpansionPresets {

    private ExpansionPresets() {}

    /**
     * One preset, as it reads in the menu.
     * @param modId       the contributing mod's id &mdash; who {@link #apply} asks
     * @param modName     that mod's display name
     * @param name        what to call it
     * @param description one line on what applying it does
     * @param group       a mod-defined heading to file it under
     * @param choice      what the mod is asked for, defaulting to {@code name}
     */
    public record Entry(String modId, String modName, String name, String description,
                        String group, String choice) {}

    /**
     * Reads a mod's answer. Pure, so it can be checked without Forge.
     */
    public static final class Parse {

        /** The longest a field may be. */
        public static final int MAX = 120;

        private Parse() {}

        /**
         * Reads what {@code getTeldavoPresets()} returned. Rows may be short, blank, long,
         * or repeated; the result is only ever well-formed rows.
         *
         * @param modId   who offered it &mdash; the only identity that reaches {@link #apply}
         * @param modName that mod's name
         * @param returned whatever the mod returned; anything but a list is no entries
         */
        public static List<Entry> entries(String modId, String modName, Object returned) {
            List<Entry> out = new ArrayList<>();
            if (!(returned instanceof List<?> rows)) return out;
            //the same name may be offered under several headings, so the heading is part of the key
            Set<String> seen = new HashSet<>();
            for (Object raw : rows) {
                if (!(raw instanceof String[] row) || row.length == 0) continue;
                String name = trim(row[0]);
                String group = row.length > 2 ? trim(row[2]) : "";
                if (name.isEmpty()
                        || !seen.add(group.toLowerCase(Locale.ROOT) + "\0"
                                + name.toLowerCase(Locale.ROOT))) {
                    continue;
                }
                String description = row.length > 1 ? trim(row[1]) : "";
                String choice = row.length > 3 ? trim(row[3]) : "";
                out.add(new Entry(modId, modName, name, description, group,
                        choice.isEmpty() ? name : choice));
            }
            return out;
        }

        /**
         * A field flattened to a single line and cut at {@link #MAX}; null reads as empty.
         */
        static String trim(String text) {
            if (text == null) return "";
            String t = text.replaceAll("[\\r\\n\\t]+", " ").trim();
            return t.length() > MAX ? t.substring(0, MAX).trim() : t;
        }
    }

    /** Every preset offered by the loaded mods, in mod order. */
    public static List<Entry> all() {
        List<Entry> out = new ArrayList<>();
        try {
            ModList mods = ModList.get();
            for (IModInfo info : mods.getMods()) {
                String id = info.getModId();
                if (id.equals("teldavo_config_ext")) continue;
                Object instance = mods.getModContainerById(id).map(c -> c.getMod()).orElse(null);
                if (instance == null) continue;
                // only mods that offer both methods take part
                Method list = staticMethod(instance.getClass(), "getTeldavoPresets");
                if (list == null
                        || staticMethod(instance.getClass(), "applyTeldavoPreset",
                            String.class) == null) continue;
                try {
                    out.addAll(Parse.entries(id, info.getDisplayName(), list.invoke(null)));
                } catch (Throwable offered) {
                    //one mod failing does not cost the presets of the others
                }
            }
        } catch (Throwable noMods) {
            //no mod list yet: no presets
        }
        return out;
    }

    /** Applies one, and reports whether the mod accepted it. */
    public static boolean apply(Entry entry) {
        if (entry == null) return false;
        try {
            Object instance = ModList.get().getModContainerById(entry.modId())
                    .map(c -> c.getMod()).orElse(null);
            if (instance == null) return false;
            Method pick = staticMethod(instance.getClass(), "applyTeldavoPreset", String.class);
            if (pick == null) return false;
            return Boolean.TRUE.equals(pick.invoke(null, entry.choice()));
        } catch (Throwable refused) {
            return false;
        }
    }

    private static Method staticMethod(Class<?> type, String name, Class<?>... params) {
        try {
            Method m = type.getMethod(name, params);
            return Modifier.isStatic(m.getModifiers()) ? m : null;
        } catch (Throwable missing) {
            return null;
        }
    }
}
