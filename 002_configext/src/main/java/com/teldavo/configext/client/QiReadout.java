package com.teldavo.configext.client;

import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;

import net.minecraft.world.entity.player.Player;

/**
 * The player's qi and realm, read from the cultivation capability.
 *
 * <p>Any failure while reading marks the reader broken, after which every
 * read returns a blank value instead of throwing.
 *
 * <p>Returns the raw stored value when the cap hands one over.
 */
final class QiReadout {

    private static boolean broken = false;

    private QiReadout() {}

    /** Whether qi can be read at all right now. */
    static boolean available(Player player) {
        if (broken || player == null) return false;
        try {
            return CultivationCapability.get(player).isPresent();
        } catch (Throwable t) {
            broken = true;
            return false;
        }
    }

    /** Current qi, or {@code -1} if it cannot be read. */
    static long current(Player player) {
        if (broken || player == null) return -1;
        try {
            return CultivationCapability.get(player)
                    .map(CultivationData::getCurrentQi)
                    .orElse(-1L);
        } catch (Throwable t) {
            broken = true;
            return -1;
        }
    }

    /** Maximum qi, or {@code -1} if it cannot be read. */
    static long max(Player player) {
        if (broken || player == null) return -1;
        try {
            return CultivationCapability.get(player)
                    .map(CultivationData::getMaxQi)
                    .orElse(-1L);
        } catch (Throwable t) {
            broken = true;
            return -1;
        }
    }

    /** Realm and sub-stage as readable text, or {@code null} if unknown. */
    static String realmLabel(Player player) {
        if (broken || player == null) return null;
        try {
            return CultivationCapability.get(player)
                    .map(data -> {
                        Object realm = data.getRealm();
                        Object sub = data.getSubStage();
                        String r = realm == null ? null : pretty(realm.toString());
                        String s = sub == null ? null : pretty(sub.toString());
                        if (r == null) return null;
                        return s == null || s.isEmpty() ? r : r + " - " + s;
                    })
                    .orElse(null);
        } catch (Throwable t) {
            broken = true;
            return null;
        }
    }

    /** "QI_CONDENSATION" → "Qi Condensation". */
    private static String pretty(String enumName) {
        if (enumName == null || enumName.isEmpty()) return "";
        StringBuilder out = new StringBuilder(enumName.length());
        boolean start = true;
        for (char c : enumName.toCharArray()) {
            if (c == '_') {
                out.append(' ');
                start = true;
                continue;
            }
            out.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
            start = false;
        }
        return out.toString();
    }
}
