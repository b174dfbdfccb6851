package com.teldavo.configext.client;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The mod's own words for the config book, read from its language file in the player's language
 * (English where that has no file), so that they answer on a server too, where Minecraft's
 * language table is not loaded.
 */
public final class ConfigLanguage {

    private static final String FOLDER = "/assets/teldavo_config_ext/lang/";

    private static final Map<String, Map<String, String>> BY_LANGUAGE = new HashMap<>();

    private ConfigLanguage() {
    }

    /** The words for a key, or null. */
    public static String find(String key) {
        String found = table(Localisation.currentLanguage()).get(key);
        return found != null ? found : table("en_us").get(key);
    }

    private static synchronized Map<String, String> table(String language) {
        return BY_LANGUAGE.computeIfAbsent(language, ConfigLanguage::read);
    }

    private static Map<String, String> read(String language) {
        Map<String, String> out = new HashMap<>();
        try (InputStream in = ConfigLanguage.class.getResourceAsStream(FOLDER + language + ".json")) {
            if (in == null) {
                return out;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                out.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (Exception unreadable) {
            // A missing or broken file gives no words; the caller falls back.
        }
        return out;
    }
}
