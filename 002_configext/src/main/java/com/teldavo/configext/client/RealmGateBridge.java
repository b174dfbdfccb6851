package com.teldavo.configext.client;

import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.client.RealmLearningRestrictionClient;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;

public final class RealmGateBridge {
    private RealmGateBridge() { }

    // How many ticks to wait for a requested toggle before giving up on it
    private static final int GIVE_UP_AFTER = 60;

    private static Boolean lastOnCharacter = null;
    private static Boolean lastInSetting = null;
    // What we asked for and have not seen yet; null when there is nothing
    // to wait for
    private static Boolean waitingFor = null;
    private static int waitedTicks = 0;

    private static boolean saidItIsLocked = false;

    private static void reset() {
        lastOnCharacter = null;
        lastInSetting = null;
        waitingFor = null;
        waitedTicks = 0;
    }

    public static void tick(int ticksSinceLast) {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null) {
            reset();
            return;
        }
        boolean onCharacter = RealmLearningRestrictionClient.isEnabled();

        if (serverHasLockedIt()) {
            if (!saidItIsLocked) {
                saidItIsLocked = true;
                TeldavoConfigExt.LOGGER.info(
                        "[TeldavoConfigExt] This server has locked Realm Gate on (the base "
                        + "mod's realmLearningRestrictionsForceEnabled). The Realm Gate setting is "
                        + "showing that and will not try to change it.");
            }
            // Mirror the character's state into the setting and drive nothing.
            writeSetting(onCharacter);
            lastOnCharacter = onCharacter;
            lastInSetting = onCharacter;
            waitingFor = null;
            return;
        }
        saidItIsLocked = false;

        boolean inSetting = readSetting(onCharacter);

        // The first tick in a world only records both readings: there is
        // nothing to compare against yet.
        if (lastOnCharacter == null || lastInSetting == null) {
            lastOnCharacter = onCharacter;
            lastInSetting = inSetting;
            return;
        }

        // A toggle we asked for is still in flight: do nothing else until
        // the character agrees or the wait runs out
        if (waitingFor != null) {
            if (onCharacter == waitingFor) {
                settle(onCharacter);
                return;
            }
            waitedTicks += ticksSinceLast;
            if (waitedTicks < GIVE_UP_AFTER) return;
            TeldavoConfigExt.LOGGER.warn(
                    "[TeldavoConfigExt] Realm Gate did not change to {} within {} ticks - the "
                    + "server may not have accepted it. Showing what the character reports.",
                    waitingFor, GIVE_UP_AFTER);
            settle(onCharacter);
            return;
        }

        if (inSetting != lastInSetting) {
            // The user turned the setting
            lastInSetting = inSetting;
            if (onCharacter != inSetting) {
                // Drive the real toggle
                RealmLearningRestrictionClient.toggle();
                waitingFor = inSetting;
                waitedTicks = 0;
                TeldavoConfigExt.LOGGER.info(
                        "[TeldavoConfigExt] Realm Gate set to {} from the config screen.",
                        inSetting);
            } else {
                // Already in the chosen state: nothing to drive, just record it
                lastOnCharacter = onCharacter;
            }
            return;
        }
        if (onCharacter != lastOnCharacter) {
            // The character changed without us: the setting follows it
            settle(onCharacter);
        }
    }

    /** The character's state wins: mirror it into the setting and reset
     *  the books. */
    private static void settle(boolean onCharacter) {
        waitingFor = null;
        waitedTicks = 0;
        writeSetting(onCharacter);
        lastOnCharacter = onCharacter;
        lastInSetting = onCharacter;
    }

    /** Looked up once: the base mod's {@code isForced}, which reports whether
     *  the server has locked Realm Gate on. Absent in older base mods. */
    private static Method isForced;
    private static boolean lookedForIsForced = false;

    private static boolean serverHasLockedIt() {
        if (!lookedForIsForced) {
            lookedForIsForced = true;
            try {
                isForced = RealmLearningRestrictionClient.class.getMethod("isForced");
            } catch (Throwable absent) {
                // A base that predates the force mechanism: never locked
                isForced = null;
            }
        }
        if (isForced == null) return false;
        try {
            return Boolean.TRUE.equals(isForced.invoke(null));
        } catch (Throwable threw) {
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

    private static void writeSetting(boolean onCharacter) {
        try {
            if (ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.get()
                    == onCharacter) {
                return;
            }
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.set(onCharacter);
            // Saved straight away so the mirrored value persists
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.save();
        } catch (Throwable ignored) { }
    }
}
