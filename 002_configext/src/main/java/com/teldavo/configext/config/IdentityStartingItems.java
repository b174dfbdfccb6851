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
 * Gives every starting identity its own "Starting Items" list instead of one shared list.
 *
 * <h3>The contract</h3>
 * An identity with no list of its own starts with the {@code default} list. An identity id this
 * class does not know, such as a custom origin, starts with the {@code default} list too. When
 * the same-items-for-everyone switch is on and the {@code default} list is not blank, every
 * identity starts with that list.
 */
public final class IdentityStartingItems {

    /** The shared list's key inside {@code identity.*.startingItems}. */
    public static final String DEFAULT_KEY = "default";

    /** Every known identity id. */
    public static final List<String> IDS = List.of(
            "lone_cultivator", "mortal_child", "fallen_noble", "merchant_son",
            "bandit_leader", "hunter", "smith_apprentice", "doctor_heir",
            "hermit_disciple", "fisherman", "farmer", "abandoned_infant",
            "general_son", "exiled_princess", "pirate", "beast_descendant",
            "taoist", "monk", "qingyun_outer_disciple", "wanjian_outer_disciple",
            "danding_outer_disciple", "formation_apprentice", "academy_student");

    /** Config path of the switch that gives every identity the {@code default} list. */
    public static final String SAME_FOR_ALL_PATH = "identity.sameItemsForEveryIdentity";

    private IdentityStartingItems() {}

    /** The list key an identity starts with. Unknown ids give {@code default}. */
    public static String keyFor(String identityId) {
        String id = normalise(identityId);
        return IDS.contains(id) ? id : DEFAULT_KEY;
    }

    public static boolean isKnown(String identityId) {
        return IDS.contains(normalise(identityId));
    }

    /** The config path a player edits for this identity. */
    public static String pathFor(String identityId) {
        return listPath(keyFor(identityId));
    }

    public static String listPath(String key) {
        return "identity." + key + ".startingItems";
    }

    /**
     * The effective list for an identity, given a way to read any section of the file: the shared
     * list if the switch is on and it is not blank, the identity's own section otherwise.
     *
     * <p>{@code reader} is whatever reads the file (see {@link #liveListFor}).
     */
    public static String listFor(String identityId,
                                 Function<String, String> reader,
                                 boolean sameForAll) {
        if (sameForAll) {
            String shared = clean(reader.apply(DEFAULT_KEY));
            if (!shared.isEmpty()) return shared;
        }
        return clean(reader.apply(keyFor(identityId)));
    }

    /**
     * The list that starts a game for a custom owner, given what they typed into their own
     * section and into the shared one. While the switch is off this returns their own section and
     * nothing else; while it is on, a non-blank shared list takes its place.
     */
    public static String customListFor(String ownList, String sharedList, boolean sameForAll) {
        if (sameForAll) {
            String shared = clean(sharedList);
            if (!shared.isEmpty()) return shared;
        }
        return clean(ownList);
    }

    /**
     * Unknown identity ids already seen, so the log says once that such an identity starts on the
     * {@code default} list and stays quiet after that.
     */
    private static final Set<String> NAMED =
            Collections.synchronizedSet(new HashSet<>());

    /** True once per unknown id; the caller logs one line. */
    public static boolean firstTimeUnknown(String identityId) {
        String id = normalise(identityId);
        if (id.isEmpty() || IDS.contains(id)) return false;
        return NAMED.add(id);
    }

    /**
     * The effective list for an identity as the config has it at this moment. Logs once for each
     * unknown identity id.
     */
    public static String liveListFor(String identityId) {
        if (firstTimeUnknown(identityId)) {
            LogUtils.getLogger().info(
                    "[TeldavoConfigExt] Identity '{}' has no starting-items list of its own; it starts with the Default list",
                    identityId);
        }
        return listFor(identityId, IdentityStartingItems::storedList, sameForAllLive());
    }

    /** Whether the one-kit-for-everyone override is in force. False before the file has loaded. */
    public static boolean sameForAllLive() {
        try {
            return ExtendedConfig.IDENTITY_SAME_ITEMS_FOR_ALL.get();
        } catch (Throwable notLoaded) {
            return false;
        }
    }

    /** The shared list as the file has it at this moment. */
    public static String defaultListLive() {
        return storedList(DEFAULT_KEY);
    }

    private static String storedList(String key) {
        try {
            ForgeConfigSpec.ConfigValue<String> value = ExtendedConfig.IDENTITY_STARTING_ITEMS_BY_ID.get(key);
            return value == null ? "" : value.get();
        } catch (Throwable notLoaded) {
            return "";
        }
    }

    private static String normalise(String id) {
        return id == null ? "" : id.trim().toLowerCase(Locale.ROOT);
    }

    private static String clean(String raw) {
        return raw == null ? "" : raw.trim();
    }

    /** Per-thread flag set while a read runs under {@link #withOriginalKit}. */
    private static final ThreadLocal<Boolean> ORIGINAL_KIT =
            ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static boolean originalKitWanted() {
        return ORIGINAL_KIT.get();
    }

    /**
     * Runs {@code grant} with {@link #originalKitWanted} true on this thread, restoring the
     * previous value afterwards.
     */
    public static <T> T withOriginalKit(Supplier<T> grant) {
        boolean before = ORIGINAL_KIT.get();
        ORIGINAL_KIT.set(Boolean.TRUE);
        try {
            return grant.get();
        } finally {
            ORIGINAL_KIT.set(before);
        }
    }
}
