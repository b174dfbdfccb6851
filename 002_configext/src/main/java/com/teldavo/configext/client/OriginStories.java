package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

/**
 * Custom identity-origin stories — the storage and translation-key logic is kept in {@link Codec},
 * apart from the Component and config calls, so it can be tested without a running game.
 *
 * <p>The original stories come from the language keys {@code identity.teldavo_cultivation.<id>.desc}
 * and {@code identity.teldavo_cultivation.<id>} (the latter is the card's name), read in the player's
 * language. Custom stories are stored in the config as plain text, in one encoded string:
 * <pre>  identityId1~story1|identityId2~story2  </pre>
 * {@code ~} separates id from story, {@code |} separates pairs, and line breaks become spaces.
 */
public final class OriginStories {
    public static final String KEY_PREFIX = "identity.teldavo_cultivation.";

    public static final String KEY_SUFFIX = ".desc";

    private OriginStories() {
    }

    /** The pure part: reading and writing the map, and turning a lang key into an id. */
    public static final class Codec {
        public static final int MAX_LENGTH = 200;

        private Codec() {
        }

        /** The identity id inside a story translation key, or null if the key is not one of ours. */
        public static String idFromDescriptionKey(String key) {
            if (key == null || !key.startsWith(KEY_PREFIX) || !key.endsWith(KEY_SUFFIX)) return null;
            String id = key.substring(KEY_PREFIX.length(), key.length() - KEY_SUFFIX.length());
            // Identity ids contain no dots; a nested key would mean this string is not a card description.
            return id.isEmpty() || id.indexOf('.') >= 0 ? null : id;
        }

        /** Make a story safe to store on one line: breaks become spaces, the separators are replaced, trimmed. */
        public static String clean(String text) {
            if (text == null) return "";
            String safe = text.replace('~', '-').replace('|', '/')
                    // break lines -> spaces
                    .replaceAll("[\\r\\n\\t]+", " ")
                    .trim();
            if (safe.length() > MAX_LENGTH) safe = safe.substring(0, MAX_LENGTH).trim();
            return safe;
        }

        /** identity id -> story. Order preserved; malformed entries are skipped, valid ones kept. */
        public static Map<String, String> decode(String stored) {
            Map<String, String> out = new LinkedHashMap<>();
            if (stored == null || stored.isEmpty()) return out;
            for (String entry : stored.split("\\|")) {
                int cut = entry.indexOf('~');
                if (cut <= 0) continue;
                String id = entry.substring(0, cut).trim();
                String story = entry.substring(cut + 1).trim();
                if (!id.isEmpty() && !story.isEmpty()) out.put(id, story);
            }
            return out;
        }

        /** Encode stories as one config line; entries with a blank id or story are left out. */
        public static String encode(Map<String, String> stories) {
            StringBuilder out = new StringBuilder();
            for (Map.Entry<String, String> e : stories.entrySet()) {
                String id = clean(e.getKey());
                String story = clean(e.getValue());
                if (id.isEmpty() || story.isEmpty()) continue;
                if (out.length() > 0) out.append('|');
                out.append(id).append('~').append(story);
            }
            return out.toString();
        }

        /** Set (or, with a blank {@code story}, clear) one identity. */
        public static String with(String stored, String id, String story) {
            Map<String, String> stories = decode(stored);
            String safe = clean(story);
            if (safe.isEmpty()) stories.remove(id);
            else stories.put(id, safe);
            return encode(stories);
        }
    }

    // -------------------------------------------------------------------------------------------------

    /** The save-file value for one identity, or null. */
    public static String storyFor(String identityId) {
        if (identityId == null) return null;
        try {
            String story = Codec.decode(ExtendedConfig.IDENTITY_ORIGIN_STORIES.get()).get(identityId);
            return story == null || story.isEmpty() ? null : story;
        } catch (Throwable notLoaded) {
            return null;
        }
    }

    /** Save one identity's story (or clear it). */
    public static void setStory(String identityId, String story) {
        try {
            ExtendedConfig.IDENTITY_ORIGIN_STORIES.set(Codec.with(
                    ExtendedConfig.IDENTITY_ORIGIN_STORIES.get(), identityId, story));
            ExtendedConfig.IDENTITY_ORIGIN_STORIES.save();
        } catch (Throwable ignored) {
            // No config yet.
        }
    }

    /**
     * Every identity the mod knows about, by reflection over {@code Identity.values()} so a new origin
     * shows up here without this class being edited. Empty if the mod is absent.
     */
    public static List<String> knownIdentities() {
        List<String> ids = new ArrayList<>();
        try {
            Class<?> identity = Class.forName("com.teldavo.cultivation.cultivation.Identity");
            Object[] all = (Object[]) identity.getMethod("values").invoke(null);
            Method id = identity.getMethod("id");
            for (Object each : all) {
                Object value = id.invoke(each);
                if (value instanceof String s && !s.isEmpty()) ids.add(s);
            }
        } catch (Throwable ignored) {
            // The cultivation mod is not loaded — identity editing simply has nothing to offer.
        }
        return ids;
    }

    // -------------------------------------------------------------------------------------------------
    // The reference copy, read from the lang in the player's language.

    public static String displayName(String identityId) {
        return Component.m_237115_(KEY_PREFIX + identityId).getString();
    }

    public static String originalStory(String identityId) {
        return Component.m_237115_(KEY_PREFIX + identityId + KEY_SUFFIX).getString();
    }
}
