/*
 * Supplies heightSeen, a height to hand to that mod in place of a player's true y. It finds the
 * arrival gate of the realm the player is in and passes its height through SectsRealmRules.depth
 * and seen. The gate is found by reflection into that mod's SecretRealms classes: four methods are
 * resolved on first need, cached in volatile fields, and reused. If resolving fails, gone is set
 * and every later call returns the true height. The two config values are read through helpers
 * that fall back to their defaults when the spec is not loaded.
 */
package com.teldavo.configext.world;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Teldavo Sects & Beasts' secret realms: where their void starts.
 *
 * That mod sets anyone under height 50 of a secret realm back at its
 * arrival gate. In a realm whose gate stands too low for that, the
 * height reported to that mod is shifted so that its void starts
 * under the gate instead.
 */
public final class SectsRealms {

    private SectsRealms() {}

    public static final String FILE =
            "teldavo_config_ext-sects_realms-server.toml";

    public static final String REALMS_CLASS =
            "com.teldavo.sectaddon.worldgen.realm.SecretRealms";
    public static final String DATA_CLASS =
            "com.teldavo.sectaddon.worldgen.realm.SecretRealms$Data";
    public static final String RIFT_CLASS =
            "com.teldavo.sectaddon.worldgen.realm.SecretRealms$Rift";
    public static final String METHOD_INSTANCE = "instanceAt";
    public static final String METHOD_DATA = "get";
    public static final String METHOD_BY_ID = "byId";
    public static final String METHOD_ARRIVAL = "arrival";

    /** The height at which a realm instance is looked up. */
    public static final int INSTANCE_Y = 100;

    public static final ForgeConfigSpec SPEC;

    static final ForgeConfigSpec.BooleanValue UNDER_GATE;
    static final ForgeConfigSpec.IntValue DROP;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("Teldavo Sects & Beasts' secret realms: where"
                        + " their void starts. Kept by the Config Extension.")
                .push(SectsRealmRules.SECTION);

        UNDER_GATE = builder.comment(
                        "That mod sets anyone under height 50 of a secret"
                                + " realm back at its gate, battered."
                                + " Three of its great",
                        "realms stand their arrival gate lower than that"
                                + " - whoever walks in is thrown back to"
                                + " the gate over and",
                        "over. true: in a realm whose gate stands under"
                                + " that height, or less than ten blocks"
                                + " over it, the void",
                        "starts under the gate instead. false: every"
                                + " realm exactly as that mod has it.")
                .define(SectsRealmRules.UNDER_GATE, true);
        DROP = builder.comment("How many blocks under such a gate the"
                        + " void starts. Steps of 10.")
                .defineInRange(SectsRealmRules.DROP,
                        SectsRealmRules.DROP_SHIPPED,
                        SectsRealmRules.DROP_LEAST,
                        SectsRealmRules.DROP_MOST);
        builder.pop();
        SPEC = builder.build();
    }

    // === That mod's realm lookups, resolved once ===

    private static volatile Method instanceAt;
    private static volatile Method dataOf;
    private static volatile Method byId;
    private static volatile Method arrival;

    /**
     * Set once resolution fails and never cleared, so the class lookups are not retried on every
     * call.
     */
    private static volatile boolean gone;

    static boolean underGate() {
        try {
            return UNDER_GATE.get();
        } catch (Throwable notLoaded) {
            // Falls back to true, the entry's default, when the value cannot be read.
            return true;
        }
    }

    static int drop() {
        try {
            // The value goes through SectsRealmRules.place again, so it is always held to 10..200
            // in steps of 10.
            return SectsRealmRules.place(DROP.get());
        } catch (Throwable notLoaded) {
            return SectsRealmRules.DROP_SHIPPED;
        }
    }

    /**
     * The height that mod should believe the player stands at: the
     * true height, shifted in a realm whose gate stands low.
     */
    public static double heightSeen(Entity player) {
        // The true height is returned on every early exit and on any error, so a failure leaves
        // that mod's own behaviour.
        double y = player.m_20186_();
        try {
            if (!underGate()) {
                return y;
            }
            Integer gate = gateOf(player);
            if (gate == null) {
                return y;
            }
            // The level's m_141937_ value is passed as the floor, which bounds how far below it
            // depth may go.
            int floor = player.m_9236_().m_141937_();
            return SectsRealmRules.seen(y, SectsRealmRules.depth(gate,
                    true, drop(), floor));
        } catch (Throwable reshaped) {
            return y;
        }
    }

    /**
     * Returns the arrival gate's height for the realm at the player's x and z. It returns null
     * when the classes are unavailable, there is no server, or the lookup does not give an Integer
     * id, data, a rift and a BlockPos.
     */
    private static Integer gateOf(Entity player)
            throws Exception {
        if (gone) {
            return null;
        }
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return null;
        }
        // Lookups are resolved only while arrival is null. Because arrival is assigned last, a
        // thread that reads it as set also sees the other three already set.
        if (arrival == null) {
            try {
                Class<?> realms = Class.forName(REALMS_CLASS);
                Class<?> data = Class.forName(DATA_CLASS);
                Class<?> rift = Class.forName(RIFT_CLASS);
                Method instanceMethod = realms.getDeclaredMethod(
                        METHOD_INSTANCE, BlockPos.class);
                Method dataMethod = data.getDeclaredMethod(
                        METHOD_DATA, MinecraftServer.class);
                Method byIdMethod = data.getDeclaredMethod(
                        METHOD_BY_ID, int.class);
                Method arrivalMethod = rift.getDeclaredMethod(
                        METHOD_ARRIVAL);
                instanceMethod.setAccessible(true);
                dataMethod.setAccessible(true);
                byIdMethod.setAccessible(true);
                arrivalMethod.setAccessible(true);
                instanceAt = instanceMethod;
                dataOf = dataMethod;
                byId = byIdMethod;
                // set last: it marks the lookups as resolved
                arrival = arrivalMethod;
            } catch (Throwable reshaped) {
                // Any missing class or method marks the lookups gone for good.
                gone = true;
                return null;
            }
        }
        // The realm id is asked for at the player's block x and z but at the fixed height
        // INSTANCE_Y. Static methods are invoked with a null target.
        Object id = instanceAt.invoke(null, new BlockPos(
                player.m_146903_(), INSTANCE_Y, player.m_146907_()));
        Object all = dataOf.invoke(null, server);
        if (all == null || !(id instanceof Integer)) {
            return null;
        }
        // byId is invoked on the data object that dataOf returned.
        Object rift = byId.invoke(all, id);
        if (rift == null) {
            return null;
        }
        Object at = arrival.invoke(rift);
        if (!(at instanceof BlockPos gate)) {
            return null;
        }
        return gate.m_123342_();
    }
}
