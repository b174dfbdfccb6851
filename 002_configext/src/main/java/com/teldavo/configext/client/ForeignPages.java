package com.teldavo.configext.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * The pages written out at generation time and shipped as resources under
 * {@link #FOLDER}, listed in its {@code index.json}. On first use each page
 * is read and merged into {@link ForeignModTabs} and
 * {@link ForeignModDescriptions}.
 */
public final class ForeignPages {

    private ForeignPages() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Inside the jar at runtime. */
    static final String FOLDER = "/assets/teldavo_config_ext/foreign_pages/";

    private static volatile boolean loaded = false;
    /** Mods whose written-out page asked for number text boxes. */
    private static final java.util.List<String> NUMBERS_AS_TEXT = new java.util.ArrayList<>();

    /** One page, read out, ready to merge. */
    public static final class Loaded {
        public final String modId;
        public final String displayName;
        public final String sourceFile;
        public final boolean numbersAsText;
        /** Tabs in the order the page wrote them. */
        public final java.util.List<ForeignModTabs.Tab> tabs = new java.util.ArrayList<>();
        /** Notes under the keys the page wrote them with. */
        public final java.util.Map<String, ForeignModDescriptions.Note> notes = new java.util.LinkedHashMap<>();
        /** A written description of a tab or page, keyed "tab" or "tab\0page". */
        public final java.util.Map<String, String> headings = new java.util.LinkedHashMap<>();

        Loaded(String modId, String displayName, String sourceFile, boolean numbersAsText) {
            this.modId = modId;
            this.displayName = displayName;
            this.sourceFile = sourceFile;
            this.numbersAsText = numbersAsText;
        }

        public int pathCount() {
            int n = 0;
            for (ForeignModTabs.Tab t : tabs) {
                for (var groups : t.subTabs.values()) {
                    for (java.util.List<String> paths : groups.values()) n += paths.size();
                }
            }
            return n;
        }
    }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        for (String file : index()) {
            try {
                String text = readResource(FOLDER + file);
                Loaded page = parse(file, text);
                if (page == null) continue;
                merge(page);
            } catch (Throwable t) {
                // One bad page must not take out another mod's page.
                LOGGER.warn("[TeldavoConfigExt] Could not read the written-out page {}: {}", file, t.toString());
            }
        }
    }

    /** Whether this mod's written-out page asked for number text boxes. */
    public static boolean numbersAsText(String modId) {
        load();
        return modId != null && NUMBERS_AS_TEXT.contains(modId);
    }

    /** Reads the list of page files from the folder's index. */
    static java.util.List<String> index() {
        java.util.List<String> out = new java.util.ArrayList<>();
        try {
            String text = readResource(FOLDER + "index.json");
            if (text == null) return out;
            com.google.gson.JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonArray()) return out;
            for (com.google.gson.JsonElement e : root.getAsJsonArray()) out.add(e.getAsString());
        } catch (Throwable t) {
            LOGGER.warn("[TeldavoConfigExt] No readable index of written-out pages: {}", t.toString());
        }
        return out;
    }

    static String readResource(String path) throws Exception {
        try (java.io.InputStream in = ForeignPages.class.getResourceAsStream(path)) {
            if (in == null) return null;
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Parses one page's JSON, or returns {@code null} if it names no mod. */
    public static Loaded parse(String file, String text) {
        if (text == null || text.isBlank()) return null;
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();

        String modId = str(root, "modId");
        if (modId == null || modId.isEmpty()) return null;

        Loaded page = new Loaded(modId,
                str(root, "displayName") == null ? modId : str(root, "displayName"),
                str(root, "sourceFile") == null ? "" : str(root, "sourceFile"),
                root.has("numbersAsText") && root.get("numbersAsText").getAsBoolean());

        for (JsonElement te : root.has("tabs") ? root.getAsJsonArray("tabs") : new JsonArray()) {
            JsonObject to = te.getAsJsonObject();
            String tabName = str(to, "name");
            if (tabName == null || tabName.isEmpty()) continue;
            ForeignModTabs.Tab tab = new ForeignModTabs.Tab(tabName);

            String tabNote = str(to, "note");
            if (tabNote != null && !tabNote.isEmpty()) page.headings.put(tabName, tabNote);

            for (JsonElement se : to.has("subTabs") ? to.getAsJsonArray("subTabs") : new JsonArray()) {
                JsonObject so = se.getAsJsonObject();
                String subName = str(so, "name");
                if (subName == null || subName.isEmpty()) continue;

                String subNote = str(so, "note");
                if (subNote != null && !subNote.isEmpty())
                    page.headings.put(tabName + "\u0000" + subName, subNote);

                for (JsonElement ge : so.has("groups") ? so.getAsJsonArray("groups") : new JsonArray()) {
                    JsonObject go = ge.getAsJsonObject();
                    String groupName = str(go, "name");
                    if (groupName == null) groupName = "";
                    java.util.List<String> paths = new java.util.ArrayList<>();
                    if (go.has("paths")) {
                        for (JsonElement pe : go.getAsJsonArray("paths")) paths.add(pe.getAsString());
                    }
                    tab.subTabs.computeIfAbsent(subName, k -> new java.util.LinkedHashMap<>())
                            .put(groupName, java.util.List.copyOf(paths));
                }
            }
            page.tabs.add(tab);
        }

        if (root.has("notes")) {
            for (var e : root.getAsJsonObject("notes").entrySet()) {
                JsonObject n = e.getValue().getAsJsonObject();
                java.util.List<String> keywords = new java.util.ArrayList<>();
                if (n.has("keywords")) {
                    for (JsonElement k : n.getAsJsonArray("keywords")) keywords.add(k.getAsString());
                }
                page.notes.put(e.getKey(), new ForeignModDescriptions.Note(
                        orEmpty(str(n, "title")), orEmpty(str(n, "description")),
                        orEmpty(str(n, "larger")), orEmpty(str(n, "smaller")),
                        java.util.List.copyOf(keywords)));
            }
        }
        return page;
    }

    private static void merge(Loaded page) {
        ForeignModTabs.merge(page.modId, page.displayName, page.sourceFile, page.tabs);

        // Notes and headings are only added where none exist yet.
        for (var e : page.notes.entrySet()) {
            ForeignModDescriptions.noteIfAbsent(page.modId, e.getKey(), e.getValue());
        }
        for (var h : page.headings.entrySet()) {
            String[] parts = h.getKey().split("\u0000", 2);
            for (String scope : new String[] {"CLIENT", "COMMON", "SERVER"}) {
                if (parts.length == 1) {
                    ForeignModDescriptions.tabIfAbsent(page.modId, scope, parts[0], h.getValue());
                } else {
                    ForeignModDescriptions.subIfAbsent(page.modId, scope, parts[0], parts[1], h.getValue());
                }
            }
        }

        if (page.numbersAsText && !NUMBERS_AS_TEXT.contains(page.modId)) NUMBERS_AS_TEXT.add(page.modId);

        LOGGER.info("[TeldavoConfigExt] Written-out page for {}: {} tab(s), {} setting(s) placed, {} note(s)",
                page.modId, page.tabs.size(), page.pathCount(), page.notes.size());
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
