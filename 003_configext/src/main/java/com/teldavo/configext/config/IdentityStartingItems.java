/*
 * Decides which starting-items list, and which add-or-replace flag, an identity gets, and builds
 * their config paths. Ids are trimmed and lower-cased, then looked up in IDS; any other id falls
 * back to the Default list. When the same-for-all flag is set, a non-empty Default list serves
 * everyone. The pure methods take list and flag readers as functions, while the live methods plug
 * in ExtendedConfig and read an unloaded config as empty lists and false flags. A process-wide set
 * makes sure each unknown identity is logged only once, and a thread-local flag marks reads made
 * inside withOriginalKit.
 */
package com.teldavo.configext.config;

import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Starting-item lists per identity, with a Default list for identities that
 * have none of their own.
 */
public final class IdentityStartingItems {
    private IdentityStartingItems() {
    }

    /** Identities that have a starting-items list of their own. */
    public static final List<String> IDS = List.of(
            "lone_cultivator", "mortal_child", "fallen_noble", "merchant_son",
            "bandit_leader", "hunter", "smith_apprentice", "doctor_heir",
            "hermit_disciple", "fisherman", "farmer", "abandoned_infant",
            "general_son", "exiled_princess", "pirate", "beast_descendant",
            "taoist", "monk", "qingyun_outer_disciple", "wanjian_outer_disciple",
            "danding_outer_disciple", "formation_apprentice", "academy_student",
            "wild_beast_cub", "mountain_spirit", "wandering_demon",
            "qingqiu_ancestral_kin", "qingqiu_ancestral_student",
            "qingqiu_village_kin", "qingqiu_village_herbalist",
            "xianxin_sword_heir", "yinluo_disciple", "taixuan_sword_heir", "hantian_martial_heir");

    /**
     * Identities that are known to use the Default list; they are not
     * reported as unknown.
     */
    public static final List<String> ON_DEFAULT = List.of();

    /** The key of the Default list, used for any identity not in {@link #IDS}. */
    public static final String DEFAULT_KEY = "default";

    /** Config path of the flag that gives every identity the Default list. */
    public static final String SAME_FOR_ALL_PATH = "identity.sameItemsForEveryIdentity";

    /** Per-list flag: true adds the list to the original kit, false replaces it. */
    public static final String ADD_KEY = "addToOriginalKit";

    /** Config path of the add flag for one list. */
    public static String addPath(String key) {
        // Example: addPath("hunter") gives "identity.hunter.addToOriginalKit".
        return "identity." + key + "." + ADD_KEY;
    }

    /** The list key for an identity: its own id if known, otherwise {@link #DEFAULT_KEY}. */
    public static String keyFor(String identityId) {
        String id = normalise(identityId);
        // Example: " Hunter " becomes "hunter", which is known; "ghost" and null both give
        // "default".
        return IDS.contains(id) ? id : DEFAULT_KEY;
    }

    /** True when this identity has a list of its own. */
    public static boolean isKnown(String identityId) {
        return IDS.contains(normalise(identityId));
    }

    /** Config path of the list an identity reads. */
    public static String pathFor(String identityId) {
        return listPath(keyFor(identityId));
    }

    /** Config path of one list. */
    public static String listPath(String key) {
        return "identity." + key + ".startingItems";
    }

    /**
     * The list an identity receives, read through {@code listAt}.
     */
    public static String listFor(String identityId, Function<String, String> listAt, boolean sameForAll) {
        // With sameForAll set, listAt is read twice: once in listKeyFor to test the Default list,
        // and once here for the key it chose.
        return clean(listAt.apply(listKeyFor(identityId, listAt, sameForAll)));
    }

    /**
     * Which list serves an identity: the Default list when the same items go
     * to every identity and the Default list is not empty, otherwise the
     * identity's own key.
     */
    public static String listKeyFor(String identityId, Function<String, String> listAt, boolean sameForAll) {
        // A blank Default list never overrides anyone: with sameForAll true and a blank Default,
        // an identity still reads its own key.
        if (sameForAll && !clean(listAt.apply(DEFAULT_KEY)).isEmpty()) {
            return DEFAULT_KEY;
        }
        return keyFor(identityId);
    }

    /** Identities already reported as having no list of their own. */
    private static final Set<String> NAMED = Collections.synchronizedSet(new HashSet<>());

    /**
     * True the first time a non-empty identity without a list of its own is
     * seen, so it is reported only once.
     */
    public static boolean firstTimeUnknown(String identityId) {
        String id = normalise(identityId);
        // Empty ids, known ids and ids in ON_DEFAULT are never reported.
        if (id.isEmpty() || IDS.contains(id) || ON_DEFAULT.contains(id)) {
            return false;
        }
        // Set.add is true only for the first insert, and the set is synchronized, so concurrent
        // calls report an id only once.
        return NAMED.add(id);
    }

    /** True on this thread while inside {@link #withOriginalKit}. */
    private static final ThreadLocal<Boolean> ORIGINAL_KIT = ThreadLocal.withInitial(() -> false);

    /** True if the original kit is wanted, on this thread, inside {@link #withOriginalKit}. */
    public static boolean originalKitWanted() {
        return ORIGINAL_KIT.get();
    }

    /**
     * Runs {@code read} with {@link #originalKitWanted} true, restoring the
     * previous value afterwards.
     */
    public static <T> T withOriginalKit(Supplier<T> read) {
        // The previous value is saved, so a nested call leaves the flag true for the rest of the
        // outer call.
        boolean before = ORIGINAL_KIT.get();
        ORIGINAL_KIT.set(true);
        try {
            return read.get();
        } finally {
            // The finally block restores the flag even when read throws.
            ORIGINAL_KIT.set(before);
        }
    }

    /** The list an identity receives, read from the live config. */
    public static String liveListFor(String identityId) {
        // The log line comes before the read and fires only once per normalised id in each
        // process.
        if (firstTimeUnknown(identityId)) {
            LogUtils.getLogger()
                    .info("[TeldavoConfigExt] Identity '{}' has no starting-items list of its own; it starts with the Default list", identityId);
        }
        return listFor(identityId, IdentityStartingItems::storedList, sameForAllLive());
    }

    /**
     * The kit an identity receives - list and add flag together - read from
     * the live config.
     */
    public static Kit liveKitFor(String identityId) {
        if (firstTimeUnknown(identityId)) {
            LogUtils.getLogger()
                    .info("[TeldavoConfigExt] Identity '{}' has no starting-items list of its own; it starts with the Default list", identityId);
        }
        // The method references read the live config on every call, so config changes apply to the
        // next kit.
        return kitFor(identityId, IdentityStartingItems::storedList,
                IdentityStartingItems::addLive, sameForAllLive());
    }

    /** The live add flag of one list; false when unset or the config is not loaded. */
    public static boolean addLive(String key) {
        try {
            // The map is looked up by list key, not by identity; a key with no entry gives null
            // and so false.
            ForgeConfigSpec.BooleanValue value = ExtendedConfig.IDENTITY_ADD_TO_KIT_BY_ID.get(key);
            return value != null && value.get();
        } catch (Throwable notLoaded) {
            return false;
        }
    }

    /** The live same-for-all flag; false when the config is not loaded. */
    public static boolean sameForAllLive() {
        try {
            return ExtendedConfig.IDENTITY_SAME_ITEMS_FOR_ALL.get();
        } catch (Throwable notLoaded) {
            return false;
        }
    }

    private static String storedList(String key) {
        try {
            ForgeConfigSpec.ConfigValue<String> value = ExtendedConfig.IDENTITY_STARTING_ITEMS_BY_ID.get(key);
            // A key with no entry reads as an empty list.
            return value == null ? "" : value.get();
        } catch (Throwable notLoaded) {
            return "";
        }
    }

    /** The live Default list. */
    public static String defaultListLive() {
        return storedList(DEFAULT_KEY);
    }

    private static String normalise(String identityId) {
        // Locale.ROOT keeps lower-casing the same whatever the machine's default locale is.
        return identityId == null ? "" : identityId.trim().toLowerCase(Locale.ROOT);
    }

    /** Null reads as empty; surrounding whitespace is dropped. */
    private static String clean(String list) {
        return list == null ? "" : list.trim();
    }

    /**
     * What an identity receives: a list, and whether it goes on top of the
     * player's own kit. An empty list means the own kit alone.
     */
    public static final class Kit {
        /** The starting-items list; empty for none. */
        public final String list;
        /** Whether the player's own kit is kept. */
        public final boolean ownKit;

        Kit(String list, boolean ownKit) {
            this.list = list;
            this.ownKit = ownKit;
        }

        /** A list that replaces the own kit. */
        public boolean replaces() {
            // When the list is empty, neither replaces() nor adds() is true.
            return !list.isEmpty() && !ownKit;
        }

        /** A list added on top of the own kit. */
        public boolean adds() {
            return !list.isEmpty() && ownKit;
        }

        @Override
        public String toString() {
            // Examples: ("a,b", true) gives "own kit + a,b", ("a,b", false) gives "a,b", and an
            // empty list gives "own kit".
            return list.isEmpty()
                    ? "own kit"
                    : (ownKit ? "own kit + " + list : list);
        }
    }

    /**
     * The kit an identity receives, with lists read through {@code listAt} and
     * add flags through {@code addAt}. An empty list keeps the own kit.
     */
    public static Kit kitFor(String identityId, Function<String, String> listAt, Function<String, Boolean> addAt,
            boolean sameForAll) {
        String key = listKeyFor(identityId, listAt, sameForAll);
        String list = clean(listAt.apply(key));
        if (list.isEmpty()) {
            // An empty list forces ownKit to true whatever the flag says, so replaces() can never
            // be true when there is nothing to replace with.
            return new Kit("", true);
        }
        // The flag is read for the chosen key, which is the Default key under same-for-all.
        // Boolean.TRUE.equals turns a null flag into false.
        return new Kit(list, Boolean.TRUE.equals(addAt.apply(key)));
    }

    /** True for a known identity whose list is not added to the own kit. */
    public static boolean pickerCopiesOwnKit(String key, boolean addOn) {
        // isKnown normalises the key first. "default" is not in IDS, so the result is always false
        // for the Default list.
        return isKnown(key) && !addOn;
    }

    /**
     * The list shown for an identity: the Default list when the same items go
     * to every identity and the Default list is not empty, otherwise its own.
     */
    public static String customListFor(String ownList, String defaultList, boolean sameItemsForAll) {
        if (sameItemsForAll) {
            // This makes the same choice as listKeyFor, but on strings that have already been read
            // instead of through a reader.
            String blinded = clean(defaultList);
            if (!blinded.isEmpty()) {
                return blinded;
            }
        }
        return clean(ownList);
    }
}
