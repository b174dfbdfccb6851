package com.teldavo.configext.client;

import com.teldavo.configext.BaseModVersion;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.client.RealmLearningRestrictionClient;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;

/**
 * Keeps the "Realm Gate" config setting and the base mod's client-side realm
 * learning restriction in step.
 *
 * <p>The flag is read through {@code RealmLearningRestrictionClient.isEnabled()}
 * and changed by calling {@code toggle()}, only when the setting asks for a
 * value the character does not have yet. Changes made on the character are
 * written back into the setting. When the server forces the restriction, the
 * setting just mirrors it.
 */
public final class RealmGateBridge {
    private RealmGateBridge() {
    }

    /**
     * Ticks a requested change gets to take effect before it is given up on and
     * the setting falls back to what the character reports.
     */
    private static final int GIVE_UP_AFTER = 60;

    /** The value last seen on the character. */
    private static Boolean lastOnCharacter = null;
    /** The value last seen in the setting. */
    private static Boolean lastInSetting = null;
    /** The character value we just asked for that has not confirmed yet. */
    private static Boolean waitingFor = null;
    private static int waitedTicks = 0;
    /** Set once the one-time "the server locked this" note has been logged. */
    private static boolean saidItIsLocked = false;

    private static void reset() {
        lastOnCharacter = null;
        lastInSetting = null;
        waitingFor = null;
        waitedTicks = 0;
    }

    /**
     * Syncs the setting and the character once.
     *
     * @param ticksSinceLast ticks since this was last called
     */
    public static void tick(int ticksSinceLast) {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null) {
            reset();
            return;
        }
        boolean onCharacter = RealmLearningRestrictionClient.isEnabled();

        // A server that locked this leaves nothing to decide: mirror the
        // character's value into the setting and never toggle.
        if (serverHasLockedIt()) {
            if (!saidItIsLocked) {
                saidItIsLocked = true;
                TeldavoConfigExt.LOGGER.info("[TeldavoConfigExt] This server has locked Realm Gate on (the base mod's realmLearningRestrictionsForceEnabled). The Realm Gate setting is showing that and will not try to change it.");
            }
            writeSetting(onCharacter);
            lastOnCharacter = onCharacter;
            lastInSetting = onCharacter;
            waitingFor = null;
            return;
        }
        saidItIsLocked = false;

        boolean inSetting = readSetting(onCharacter);
        if (lastOnCharacter == null || lastInSetting == null) {
            lastOnCharacter = onCharacter;
            lastInSetting = inSetting;
            return;
        }

        if (waitingFor != null) {
            // We asked for a change; the character either did it, or is not trying.
            if (onCharacter == waitingFor) {
                settle(onCharacter);
                return;
            }
            waitedTicks += ticksSinceLast;
            if (waitedTicks < GIVE_UP_AFTER) {
                return;
            }
            TeldavoConfigExt.LOGGER.warn(
                    "[TeldavoConfigExt] Realm Gate did not change to {} within {} ticks - the server may not have accepted it. Showing what the character reports.",
                    waitingFor, GIVE_UP_AFTER);
            settle(onCharacter);
            return;
        }

        if (inSetting != lastInSetting) {
            // The player changed the setting: make the character match.
            lastInSetting = inSetting;
            if (onCharacter != inSetting) {
                RealmLearningRestrictionClient.toggle();
                waitingFor = inSetting;
                waitedTicks = 0;
                TeldavoConfigExt.LOGGER.info("[TeldavoConfigExt] Realm Gate set to {} from the config screen.", inSetting);
            } else {
                // Already matching: nothing to do.
                lastOnCharacter = onCharacter;
            }
            return;
        }
        if (onCharacter != lastOnCharacter) {
            // The character changed by itself. Follow it.
            settle(onCharacter);
        }
    }

    /** Accept the character's current value and write it into the setting. */
    private static void settle(boolean now) {
        waitingFor = null;
        waitedTicks = 0;
        writeSetting(now);
        lastOnCharacter = now;
        lastInSetting = now;
    }

    // -------------------------------------------------------------------------
    // Reading the lock and the setting. No exception reaches the client.
    // -------------------------------------------------------------------------

    private static boolean serverHasLockedIt() {
        if (BaseModVersion.isOld()) {
            return lockedOnOldLine();
        }
        try {
            return RealmLearningRestrictionClient.isForced();
        } catch (Throwable unreadable) {
            return false;
        }
    }

    /**
     * On the old base-mod line {@code isForced} may not exist, so it is looked
     * up reflectively, once; a missing method reads as {@code false}.
     */
    private static Method isForcedOnOldLine;
    private static boolean lookedOnOldLine = false;

    private static boolean lockedOnOldLine() {
        if (!lookedOnOldLine) {
            lookedOnOldLine = true;
            try {
                isForcedOnOldLine = RealmLearningRestrictionClient.class.getMethod("isForced");
            } catch (Throwable olderRelease) {
                isForcedOnOldLine = null;
            }
        }
        if (isForcedOnOldLine == null) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(isForcedOnOldLine.invoke(null));
        } catch (Throwable unreadable) {
            return false;
        }
    }

    private static boolean readSetting(boolean fallback) {
        try {
            return ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.get();
        } catch (Throwable notLoadedYet) {
            return fallback;
        }
    }

    private static void writeSetting(boolean now) {
        try {
            if (ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.get() == now) {
                return;
            }
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.set(now);
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.save();
        } catch (Throwable ignored) {
            // The setting is not available: nothing to write.
        }
    }
}
