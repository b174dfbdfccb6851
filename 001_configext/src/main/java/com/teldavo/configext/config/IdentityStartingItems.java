package com.teldavo.configext.config;

import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Starting items by identity: each known identity can have its own starting-items list, and any
 * identity without one uses the Default list. This class owns the config paths of those values and
 * the rules that resolve which list, and whether it adds to or replaces the original kit, applies.
 */
public final class IdentityStartingItems {

    private IdentityStartingItems() {}

    /**
     * The identities that have a list of their own.
     */
    public static final List<String> IDS = List.of(
        "lone_cultivator", "mortal_child", "fallen_noble", "merchant_son", "bandit_leader",
        "hunter", "smith_apprentice", "doctor_heir", "hermit_disciple", "fisherman", "farmer",
        "abandoned_infant", "general_son", "exiled_princess", "pirate", "beast_descendant",
        "taoist", "monk",
        "qingyun_outer_disciple", "wanjian_outer_disciple", "danding_outer_disciple",
        "formation_apprentice", "academy_student", "wild_beast_cub", "mountain_spirit",
        "wandering_demon", "qingqiu_ancestral_kin", "qingqiu_ancestral_student",
        "qingqiu_village_kin", "qingqiu_village_herbalist", "xianxin_sword_heir");

    /** The identities known to the older line: the first 23 of {@link #IDS}. */
    public static final List<String> IDS_01 = List.copyOf(IDS.subList(0, 23));

    /** The identity ids of the given line. */
    public static List<String> idsFor(boolean oldLine) { return oldLine ? IDS_01 : IDS; }

    /** True when this identity has a list of its own in the given line. */
    public static boolean onLine(String identityId, boolean oldLine) {
        return idsFor(oldLine).contains(normalise(identityId));
    }

    /** The key of the Default list, the fallback for an identity with no list of its own. */
    public static final String DEFAULT_KEY = "default";

    /** The config path of the option that makes every identity share the Default list. */
    public static final String SAME_FOR_ALL_PATH = "identity.sameItemsForEveryIdentity";

    /** The flag that makes a list add to the original kit instead of replacing it. */
    public static final String ADD_KEY = "addToOriginalKit";

    /** The config path of the add-to-kit flag for one key. */
    public static String addPath(String key) {
        return "identity." + key + "." + ADD_KEY;
    }

    /** The config path that stores an identity's list. */
    public static String pathFor(String identityId) {
        return listPath(keyFor(identityId));
    }

    /** The config path one key's list is stored under. */
    public static String listPath(String slot) {
        return "identity." + slot + ".startingItems";
    }

    /**
     * The starting-items list that applies to {@code identityId}, trimmed: the shared Default list
     * when every identity shares it and it is not empty, otherwise the identity's own list (or the
     * Default list for an unknown identity).
     */
    public static String listFor(String identityId, Function<String, String> listAt, boolean sameForAll) {
        return clean(listAt.apply(listKeyFor(identityId, listAt, sameForAll)));
    }

    /** The key whose list applies to {@code identityId}: the Default key when every identity shares a
     *  non-empty Default list, otherwise the identity's own key. */
    public static String listKeyFor(String identityId, Function<String, String> listAt, boolean sameForAll) {
        if (sameForAll && !clean(listAt.apply(DEFAULT_KEY)).isEmpty()) return DEFAULT_KEY;
        return keyFor(identityId);
    }

    /**
     * One identity's resolved kit: the list that applies and whether it is added to the original kit.
     */
    public static final class Kit {
        /** The list that applies. Empty when there is none. */
        public final String list;
        public final boolean ownKit;

        Kit(String list, boolean ownKit) { this.list = list; this.ownKit = ownKit; }

        /** The original kit is replaced by the list. */
        public boolean replaces() { return !list.isEmpty() && !ownKit; }

        /** The original kit is kept and the list is added to it. */
        public boolean adds() { return !list.isEmpty() && ownKit; }

        /** Human-readable resolution. */
        @Override
        public String toString() {
            return list.isEmpty() ? "own kit" : ownKit ? "own kit + " + list : list;
        }
    }

    /** Resolve one identity to the kit it starts with. An empty list keeps the original kit. */
    public static Kit kitFor(String identityId, Function<String, String> listAt,
                             Function<String, Boolean> addAt, boolean sameForAll) {
        String slot = listKeyFor(identityId, listAt, sameForAll);
        String list = clean(listAt.apply(slot));
        if (list.isEmpty()) return new Kit("", true);
        return new Kit(list, Boolean.TRUE.equals(addAt.apply(slot)));
    }

    /** Whether a picker should copy the identity's own kit: only for a known identity whose list does
     *  not add to the original kit. */
    public static boolean pickerCopiesOwnKit(String slot, boolean addOn) {
        return !addOn && isKnown(slot);
    }

    /**
     * The custom list that applies: the shared Default list when every identity shares it and it is
     * not empty, otherwise the identity's own list.
     */
    public static String customListFor(String ownList, String defaultList, boolean sameForAll) {
        if (sameForAll) {
            String list = clean(defaultList);
            if (!list.isEmpty()) return list;
        }
        return clean(ownList);
    }

    /** Identity ids seen at runtime that are not in {@link #IDS}. */
    private static final Set<String> NAMED = Collections.synchronizedSet(new HashSet<>());

    /**
     * True the first time an identity id that is not in {@link #IDS} is seen, so it is logged once
     * per id.
     */
    public static boolean firstTimeUnknown(String identityId) {
        String id = normalise(identityId);
        return !id.isEmpty() && !IDS.contains(id) && NAMED.add(id);
    }

    /** Whether this identity has a list of its own. */
    public static boolean isKnown(String identityId) { return IDS.contains(normalise(identityId)); }

    /** The key the config stores an identity's list under; an unknown identity uses the Default key. */
    public static String keyFor(String identityId) {
        String id = normalise(identityId);
        return IDS.contains(id) ? id : DEFAULT_KEY;
    }

    /** Set on the current thread while a read should see the original kit. */
    private static final ThreadLocal<Boolean> ORIGINAL_KIT = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static boolean originalKitWanted() {
        return ORIGINAL_KIT.get().booleanValue();
    }

    /** Run {@code read} with {@link #originalKitWanted()} true, restoring the previous state after. */
    public static <T> T withOriginalKit(Supplier<T> read) {
        boolean before = ORIGINAL_KIT.get().booleanValue();
        ORIGINAL_KIT.set(Boolean.TRUE);
        try {
            return read.get();
        } finally {
            ORIGINAL_KIT.set(before);
        }
    }

    // ---- read from the live config ---------------------------------------------------------------

    /** The list that applies to an identity, read from the live config. */
    public static String liveListFor(String identityId) {
        if (firstTimeUnknown(identityId)) {
            LogUtils.getLogger().info(
                "[TeldavoConfigExt] Identity '{}' has no starting-items list of its own; it starts with the Default list", identityId);
        }
        return listFor(identityId, IdentityStartingItems::storedList, sameForAllLive());
    }

    /** The kit an identity starts with, read from the live config. */
    public static Kit liveKitFor(String identityId) {
        if (firstTimeUnknown(identityId)) {
            // Nobody has named this identity, so it starts with whatever the Default list holds.
            LogUtils.getLogger().info(
                "[TeldavoConfigExt] Identity '{}' has no starting-items list of its own; it starts with the Default list", identityId);
        }
        return kitFor(identityId, IdentityStartingItems::storedList, IdentityStartingItems::addLive, sameForAllLive());
    }

    /** The add-to-kit flag stored under {@code key}; false if absent or the config is not loaded. */
    public static boolean addLive(String key) {
        try {
            var flag = ExtendedConfig.IDENTITY_ADD_TO_KIT_BY_ID.get(key);
            return flag != null && flag.get();
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** The shared-list option; false if the config is not loaded. */
    public static boolean sameForAllLive() {
        try {
            return ExtendedConfig.IDENTITY_SAME_ITEMS_FOR_ALL.get();
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** The Default list as stored. */
    public static String defaultListLive() {
        return storedList(DEFAULT_KEY);
    }

    private static String storedList(String key) {
        try {
            var value = ExtendedConfig.IDENTITY_STARTING_ITEMS_BY_ID.get(key);
            return value == null ? "" : value.get();
        } catch (Throwable notLoadedYet) {
            return "";
        }
    }

    private static String normalise(String raw) {
        return raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
    }

    private static String clean(String list) { return list == null ? "" : list.trim(); }
}
