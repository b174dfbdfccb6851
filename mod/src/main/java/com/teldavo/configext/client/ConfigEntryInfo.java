package com.teldavo.configext.client;

import java.util.List;

/** The English words for one setting: its name, what it does, and where the config book places it. */
public final class ConfigEntryInfo {

    public final String path;
    public final String displayName;
    public final String description;
    /** What a larger value does. */
    public final String largerEffect;
    /** What a smaller value does. */
    public final String smallerEffect;
    public final String topTab;
    public final String subTab;
    public final String group;
    /** Extra words the search matches. */
    public final List<String> keywords;

    public ConfigEntryInfo(String path, String displayName, String description, String largerEffect,
            String smallerEffect, String topTab, String subTab, String group, List<String> keywords) {
        this.path = path;
        this.displayName = displayName;
        this.description = description;
        this.largerEffect = largerEffect;
        this.smallerEffect = smallerEffect;
        this.topTab = topTab;
        this.subTab = subTab;
        this.group = group;
        this.keywords = keywords == null ? List.of() : List.copyOf(keywords);
    }
}
