/*
 * Keeps, for each keybind, a chord of extra inputs that must be held, stores those chords as JSON
 * in the config folder, and checks mappings against live GLFW input. The chords live in KEPT,
 * keyed by what m_90860_ returns. KEPT is read from disk on the first held or keep call, or by an
 * explicit load, and save rewrites the whole file after every change. byKey is a cache over KEPT
 * that every change sets to null, so index rebuilds it. allowed reads only KEPT and live input, so
 * until something has loaded it lets every mapping through. heldBut and heldNow read the current
 * window's keys and mouse buttons, and inputOf and keyOf convert between game keys and the stored
 * input form.
 */
package com.teldavo.configext.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.TeldavoConfigExt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Chords: extra inputs a keybind needs held before it may act.
 *
 * <p>A bind with a kept chord only acts while every input of that chord is down.
 * {@link #allowed} answers whether a mapping may act now:
 *
 * <ul>
 *   <li>no, if its own kept chord is not fully down;</li>
 *   <li>no, if another mapping on the same key has a <em>longer</em> kept chord that is down;</li>
 *   <li>yes otherwise.</li>
 * </ul>
 *
 * <p>So {@code E} gives way to {@code E + Alt} while {@code Alt} is down, and acts again
 * as soon as it is released. The chords are stored in a JSON file in the config folder.
 */
public final class KeyCombos {
    private  KeyCombos() {}

    /**
     * Bare file name, resolved against the Forge config folder by path.
     */
    static final String FILE = "teldavo_config_ext-key_combos.json";

    /**
     * Chord kept for each action, keyed by the mapping's name.
     */
    private static final Map<String, List<KeyComboRules.Input>> KEPT = new HashMap<>();

    /**
     * The mappings that have a kept chord, grouped by their key. Built lazily and
     * dropped whenever the kept chords change.
     */
    private static Map<InputConstants.Key, List<KeyMapping>> byKey;

    /**
     * Set at the start of load, so a failed read is not retried on every lookup. allowed and
     * forget treat false as having no chords at all.
     */
    private static boolean loaded;

    /** The chord kept for {@code mapping}. Empty when it has none. */
    public static List<KeyComboRules.Input> held(KeyMapping mapping) {
        // Loading here means the first lookup of a session reads the file before it answers.
        ensureLoaded();
        List<KeyComboRules.Input> kept = mapping == null ? null : KEPT.get(mapping.m_90860_());
        // A null mapping, or one with no entry, gives an immutable empty list; otherwise the
        // stored list itself is returned, not a copy.
        return kept == null ? List.of() : kept;
    }

    /** Take note that {@code mapping} is waiting on {@code held}. */
    public static void keep(KeyMapping mapping, List<KeyComboRules.Input> held) {
        if (mapping == null) return;
        ensureLoaded();
        // The held inputs go through KeyComboRules.held together with the mapping's own key as an
        // input; an empty result means there is nothing to keep.
        List<KeyComboRules.Input> kept = KeyComboRules.held(held, inputOf(mapping.getKey()));
        if (kept.isEmpty()) {
            // Nothing to keep and nothing to remove: returning here skips both the cache reset and
            // the disk write.
            if (KEPT.remove(mapping.m_90860_()) == null) return;
        } else {
            KEPT.put(mapping.m_90860_(), kept);
        }
        // The key index lists only mappings that have a chord, so it must be rebuilt after any
        // change to KEPT.
        byKey = null;
        save();
    }

    /** Drop any chord kept for {@code mapping}. */
    public static void forget(KeyMapping mapping) {
        // Before load has run there is nothing in memory to drop, so the file is left untouched.
        if (mapping == null || !loaded || !KEPT.containsKey(mapping.m_90860_())) return;
        KEPT.remove(mapping.m_90860_());
        byKey = null;
        save();
    }

    /**
     * Whether this {@code mapping} may pick up the current input.
     *
     * <p>Allowed when its own kept chord is down and no chord that is <em>longer</em> than it
     * on the same key is down. Chords of the same length or shorter are not consulted.
     */
    public static boolean allowed(KeyMapping mapping) {
        // With no chords at all, or before the first load, every mapping may act.
        if (!loaded || KEPT.isEmpty()) return true;
        List<KeyComboRules.Input> mine = KEPT.get(mapping.m_90860_());
        // A mapping whose own chord is not fully down is refused before any rival is looked at.
        if (mine != null && !KeyComboRules.down(mine, KeyCombos::heldNow)) return false;
        // The index holds only mappings in KEPT, so a mapping with no chord never blocks another.
        List<KeyMapping> rivals = index().get(mapping.getKey());
        if (rivals == null) return true;
        // Example: E with no chord asks 0, and a rival on E with chord [Alt] has size 1 > 0, so E
        // is refused while Alt is down. The chorded rival itself passes, because plain E is not in
        // the index.
        int asks = mine == null ? 0 : mine.size();
        for (KeyMapping rival : rivals) {
            if (rival == mapping) continue;
            List<KeyComboRules.Input> theirs = KEPT.get(rival.m_90860_());
            if (theirs == null) continue;
            // Strictly longer: an equal-length rival does not override this one.
            if (theirs.size() > asks && KeyComboRules.down(theirs, KeyCombos::heldNow)) return false;
        }
        return true;
    }

    /** How a keybind is written: its key, with the kept chord's inputs when it has one. */
    public static String label(KeyMapping mapping) {
        List<KeyComboRules.Input> kept = held(mapping);
        // Text of the bare key, returned on its own when there is no chord.
        String key = mapping.m_90863_().getString();
        if (kept.isEmpty()) return key;
        List<String> names = new ArrayList<>();
        // Each chord input is turned back into a game key through keyOf, so its display name can
        // be shown.
        for (KeyComboRules.Input in : kept) names.add(keyOf(in).m_84875_().getString());
        return KeyComboRules.label(names, key);
    }

    /**
     * What is down right now, minus one thing.
     *
     * <p>Reads the live keyboard and mouse state directly, leaving out {@code but}.
     */
    public static List<KeyComboRules.Input> heldBut(KeyComboRules.Input but) {
        List<KeyComboRules.Input> out = new ArrayList<>();
        // No game instance or no window yields an empty list.
        long window = window();
        if (window == 0L) return out;

        // Codes are scanned from GLFW_KEY_SPACE to GLFW_KEY_LAST, so codes below SPACE are never
        // reported; each pressed key is recorded as a KEYSYM input.
        for (int code = org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
                code <= org.lwjgl.glfw.GLFW.GLFW_KEY_LAST; code++) {
            if (org.lwjgl.glfw.GLFW.glfwGetKey(window, code)
                    == org.lwjgl.glfw.GLFW.GLFW_PRESS) {
                KeyComboRules.Input in = new KeyComboRules.Input("KEYSYM", code);
                if (!in.equals(but)) out.add(in);
            }
        }
        // Mouse buttons 0 through GLFW_MOUSE_BUTTON_LAST are scanned the same way and recorded as
        // MOUSE inputs.
        for (int button = 0; button <= org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LAST; button++) {
            if (org.lwjgl.glfw.GLFW.glfwGetMouseButton(window, button)
                    == org.lwjgl.glfw.GLFW.GLFW_PRESS) {
                KeyComboRules.Input in = new KeyComboRules.Input("MOUSE", button);
                if (!in.equals(but)) out.add(in);
            }
        }
        return out;
    }

    static boolean heldNow(KeyComboRules.Input in) {
        long window = window();
        if (window == 0L) return false;
        // MOUSE inputs go straight to GLFW. Every other kind goes through InputConstants.m_84830_,
        // and a negative code always counts as not down.
        if ("MOUSE".equals(in.kind()))
            return org.lwjgl.glfw.GLFW.glfwGetMouseButton(window, in.code())
                    == org.lwjgl.glfw.GLFW.GLFW_PRESS;
        return in.code() >= 0 && InputConstants.m_84830_(window, in.code());
    }

    private static long window() {
        Minecraft mc = Minecraft.m_91087_();
        // 0 is the no-window marker that heldBut and heldNow check for.
        return (mc == null || mc.m_91268_() == null) ? 0L : mc.m_91268_().m_85439_();
    }

    public static KeyComboRules.Input inputOf(InputConstants.Key key) {
        // The stored kind is the name of the type's enum constant, which keyOf matches against
        // MOUSE and SCANCODE.
        return new KeyComboRules.Input(key.m_84868_().name(), key.m_84873_());
    }

    static InputConstants.Key keyOf(KeyComboRules.Input in) {
        // Any kind other than MOUSE or SCANCODE, including unknown text, is read as KEYSYM.
        InputConstants.Type type = "MOUSE".equals(in.kind()) ? InputConstants.Type.MOUSE
                : "SCANCODE".equals(in.kind()) ? InputConstants.Type.SCANCODE
                : InputConstants.Type.KEYSYM;
        return type.m_84895_(in.code());
    }

    /** Key -> the mappings with a kept chord bound to it. Rebuilt whenever the kept set changes. */
    private static Map<InputConstants.Key, List<KeyMapping>> index() {
        Map<InputConstants.Key, List<KeyMapping>> known = byKey;
        // Cached until keep, forget or load sets byKey to null.
        if (known != null) return known;
        known = new HashMap<>();
        Minecraft mc = Minecraft.m_91087_();
        // Without a game instance or its f_91066_, the map stays empty.
        if (mc != null && mc.f_91066_ != null) {
            for (KeyMapping mapping : mc.f_91066_.f_92059_) {
                if (KEPT.containsKey(mapping.m_90860_()))
                    known.computeIfAbsent(mapping.getKey(), rivalKey -> new ArrayList<>()).add(mapping);
            }
        }
        return byKey = known;
    }

    private static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE);
    }

    /** Read from disk the first time anything asks, so a cold start keeps its chords. */
    private static void ensureLoaded() {
        if (!loaded) load();
    }

    public static synchronized void load() {
        // Marked loaded before reading, so a missing or broken file leaves an empty set rather
        // than causing a retry on every lookup.
        loaded = true;
        KEPT.clear();
        byKey = null;
        Path file = path();
        // No file means no chords, not an error.
        if (!Files.isRegularFile(file)) return;
        try {
            // A top level that is not a JSON object throws from getAsJsonObject and ends up in the
            // catch below.
            JsonObject json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String name : json.keySet()) {
                // Each value is parsed from text, then passed through KeyComboRules.held with null
                // as the own key; names whose chord comes out empty are not kept.
                List<KeyComboRules.Input> kept = KeyComboRules.held(KeyComboRules.parse(json.get(name).getAsString()), null);
                if (!kept.isEmpty()) KEPT.put(name, kept);
            }
        } catch (IOException | RuntimeException unreadable) {
            // Without the file every action keeps its bare key, as the game binds it.
            TeldavoConfigExt.LOGGER.warn(
                    "[Keys] {} could not be read; every key is bound the game's own way until it is written again: {}",
                    FILE, unreadable.toString());
        }
    }

    /** Mod bus listener: the chords are read as the client starts, when it registers its keys. */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void onKeyCombosRegister(RegisterKeyMappingsEvent event) {
            load();
        }
    }

    private static synchronized void save() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        // Names are sorted so the file's order does not depend on HashMap order; the whole map is
        // written each time.
        KEPT.keySet().stream().sorted().forEach(name -> json.addProperty(name, KeyComboRules.text(KEPT.get(name))));
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
        try {
            // Overwrites the file. A failed write is only logged, and KEPT still holds the change
            // in memory.
            Files.writeString(path(), gson.toJson(json) + "\n", StandardCharsets.UTF_8);
        } catch (IOException unwritten) {
            TeldavoConfigExt.LOGGER.warn("[Keys] {} could not be written: {}", FILE, unwritten.toString());
        }
    }
}
