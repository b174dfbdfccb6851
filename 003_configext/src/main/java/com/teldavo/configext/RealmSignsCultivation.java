/*
 * Answers questions about a player's realm from the cultivation capability and gives out shared
 * cultivation. Every method first checks BaseMod.isAbsent(), so an absent mod yields -1, null,
 * false or 0. Ranks are positions in Realm.LADDER, so rank and rankOf agree for the same realm,
 * and name and titleOf meet through the realm's name() compared ignoring case. share is the only
 * method that changes anything: it asks RealmSigns.share for the amount, adds it through the
 * capability's accounted progress, then syncs the client.
 */
package com.teldavo.configext;

import com.teldavo.configext.world.RealmSigns;
import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.event.CapabilityEvents;
import com.teldavo.cultivation.event.SpellExplosionMarker;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The cultivation mod's side of the realm signs: reads of a player's realm on
 * {@link Realm#LADDER}, and the sharing of cultivation. Everything answers as "none" when the base
 * mod is absent.
 */
final class RealmSignsCultivation {

    private RealmSignsCultivation() {}

    /** The {@link Realm#LADDER} rank of {@code player}'s realm, or -1 for none. */
    static int rank(Player player) {
        if (player == null || BaseMod.isAbsent()) return -1;
        CultivationData data = CultivationCapability.get(player).orElse(null);
        Realm realm = data == null ? null : data.getRealm();
        // indexOf also gives -1 for a realm that is not on LADDER, so such a realm ranks as none.
        return realm == null ? -1 : Realm.LADDER.indexOf(realm);
    }

    /** The lower-case name of {@code player}'s realm, or null for none. */
    static String name(Player player) {
        if (player == null || BaseMod.isAbsent()) return null;
        CultivationData data = CultivationCapability.get(player).orElse(null);
        Realm realm = data == null ? null : data.getRealm();
        // Locale.ROOT makes the lower-casing independent of the server's locale. rankOf and
        // titleOf ignore case anyway, so the result matches both.
        return realm == null ? null : realm.name().toLowerCase(Locale.ROOT);
    }

    /** The display name of {@code player}'s realm, or null for none. */
    static Component title(Player player) {
        if (player == null || BaseMod.isAbsent()) return null;
        CultivationData data = CultivationCapability.get(player).orElse(null);
        Realm realm = data == null ? null : data.getRealm();
        return realm == null ? null : realm.displayName();
    }

    /**
     * Gives {@code junior} the share {@link RealmSigns#share} computes from their max cultivation
     * and {@code percent}, through the cultivation mod's own progress accounting, and returns what
     * was gained, or 0.
     */
    static long share(ServerPlayer junior, int percent) {
        if (junior == null || BaseMod.isAbsent()) return 0;
        CultivationData data = CultivationCapability.get(junior).orElse(null);
        if (data == null) return 0;
        // The amount is worked out from max cultivation, not current progress. A zero or negative
        // amount stops here without touching the data.
        long gift = RealmSigns.share(data.getMaxCultivation(), percent);
        if (gift <= 0) return 0;
        // What the accounted call returns, not gift, is what this method reports and what decides
        // whether to sync.
        long gained = data.addCultivationProgressAccounted(gift);
        // Sync so the client sees the new progress.
        if (gained > 0) CapabilityEvents.syncToClient(junior);
        return gained;
    }

    /** The display name of the realm with the given name, ignoring case, or null when unknown. */
    static Component titleOf(String realmName) {
        if (realmName == null || BaseMod.isAbsent()) return null;
        // A linear search: the first LADDER entry whose name matches ignoring case wins.
        for (Realm realm : Realm.LADDER)
            if (realm.name().equalsIgnoreCase(realmName)) return realm.displayName();
        return null;
    }

    /** Whether {@code player} is meditating. */
    static boolean meditating(Player player) {
        if (player == null || BaseMod.isAbsent()) return false;
        CultivationData data = CultivationCapability.get(player).orElse(null);
        return data != null && data.isMeditating();
    }

    /** Whether a spell explosion is active right now, per the cultivation mod's marker. */
    static boolean spellBlast() {
        if (BaseMod.isAbsent()) return false;
        return SpellExplosionMarker.hasActiveSpellExplosion();
    }

    /** The {@link Realm#LADDER} rank of the realm with the given name, ignoring case, or -1 when
     * unknown. */
    static int rankOf(String realmName) {
        if (realmName == null || BaseMod.isAbsent()) return -1;
        // The same search as titleOf, but it returns the position, so for a given realm it equals
        // what rank gives.
        for (int i = 0; i < Realm.LADDER.size(); i++)
            if (Realm.LADDER.get(i).name().equalsIgnoreCase(realmName)) return i;
        return -1;
    }
}
