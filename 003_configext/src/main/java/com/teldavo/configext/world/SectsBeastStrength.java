/*
 * Scales the health and attack of Sects & Beasts mobs per kind, using figures from a server config
 * built in the static block. A Forge tick handler picks each server mob once every EVERY ticks and
 * passes it to look. look runs the species and tide passes, finds the kind from a stored rank or a
 * reflective call into the other mod, then replaces two attribute modifiers keyed by fixed UUIDs.
 * The pair of figures applied is written back as a stamp in the mob's persistent data. Unchanged
 * figures then cost one compare, and a switched-off config only touches mobs that carry a stamp.
 */
package com.teldavo.configext.world;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Health and attack of Teldavo Sects & Beasts' wild beasts, per kind, in
 * percent of what that mod gives them. What was last applied is stamped on
 * the beast, so a beast is only changed again when the figures change, and
 * is put back once the switch is turned off.
 */
public final class SectsBeastStrength {

    private SectsBeastStrength() {}

    public static final String FILE = "teldavo_config_ext-sects_beasts-server.toml";
    /**
     * Persistent-data key that holds the stamp of the last figures applied; when it is absent, the
     * beast was never changed.
     */
    static final String KEY_GIVEN = "teldavo_config_ext_sects_strength";

    /**
     * Fixed ids let give remove the earlier modifier before it adds a new one, so repeated looks
     * never stack.
     */
    private static final UUID HEALTH_ID =
            UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a510d0");
    private static final UUID ATTACK_ID =
            UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a510e0");

    // ticks between two looks at the same beast
    static final int EVERY = 40;

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;

    static final ForgeConfigSpec.IntValue[] HEALTH =
            new ForgeConfigSpec.IntValue[SectsBeastKinds.KINDS.size()];
    static final ForgeConfigSpec.IntValue[] ATTACK =
            new ForgeConfigSpec.IntValue[SectsBeastKinds.KINDS.size()];

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Health and attack for each kind of Teldavo Sects & Beasts' wild beasts, in percent of",
                "what that mod gives them. Kept by the Config Extension; nothing here applies while the",
                "switch is off.").push("beastStrength");

        ENABLED = b.comment("Whether the figures below are applied. Off, every beast is as that mod makes it.")
                .define("enabled", false);

        // Each kind gets its own section named after it, holding health and attack, each from 10
        // to 1000 with a default of 100.
        for (int kind = 0; kind < SectsBeastKinds.KINDS.size(); kind++) {
            String name = SectsBeastKinds.KINDS.get(kind);
            b.comment("Its " + name + " beasts.").push(name);
            HEALTH[kind] = b.comment("Health, in percent of what that mod gives a " + name + " beast."
                            + " 100 leaves it as it is; steps of 10.")
                    .defineInRange("health", 100, 10, 1000);
            ATTACK[kind] = b.comment("Attack, in percent of what that mod gives a " + name + " beast."
                            + " 100 leaves it as it is; steps of 10.")
                    .defineInRange("attack", 100, 10, 1000);
            b.pop();
        }
        b.pop();
        SPEC = b.build();
    }

    // whether that mod is loaded, kept once asked
    private static volatile Boolean installed;

    /**
     * Asks once and caches the answer in the volatile field; a failing ModList call is cached as
     * false, so the handler then stays idle for the rest of the run.
     */
    private static boolean installed() {
        Boolean known = installed;
        if (known != null) {
            return known;
        }
        boolean now;
        try {
            now = ModList.get().isLoaded("teldavo_sects");
        } catch (Throwable noModList) {
            now = false;
        }
        installed = now;
        return now;
    }

    // that mod's rank lookup, found by reflection and kept once found
    private static volatile Method rank;

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Looks {

        private Looks() {}

        @SubscribeEvent
        public static void onSectsBeastStrengthTick(LivingEvent.LivingTickEvent event) {
            if (!(event.getEntity() instanceof Mob beast)) {
                return;
            }
            if (beast.m_9236_().m_5776_()) {
                return;
            }
            // floorMod keeps the remainder non-negative even if the sum turns negative, so a given
            // beast passes on one tick in every EVERY; a sum of 80 passes and 81 does not.
            if (Math.floorMod(beast.f_19797_ + beast.m_19879_(), EVERY) != 0) {
                return;
            }
            if (!installed()) {
                return;
            }
            // Any failure in look is swallowed, so one bad beast never stops the tick; it is tried
            // again at its next turn.
            try {
                look(beast);
            } catch (Throwable ignored) {
            }
        }
    }

    static void look(Mob beast) {
        CompoundTag data = beast.getPersistentData();
        if (!data.m_128441_("teldavo_tm_init")) {
            // that mod has not set this beast up yet; it is looked at again later
            return;
        }
        // species and tides are looked at whatever the switch says
        SectsBeastSpecies.look(beast, data);
        SectsTides.look(beast, data);

        int kind = kindOf(beast, data);

        // An unloaded config makes get throw, and the beast is then left alone, although species
        // and tides have already run.
        boolean on;
        try {
            on = ENABLED.get();
        } catch (Throwable notLoaded) {
            return;
        }
        // An unknown kind (below zero) or a switched-off config keeps both at 100, which makes
        // give remove the modifiers and so restores the beast.
        int health = 100;
        int attack = 100;
        if (on && kind >= 0) {
            health = SectsBeastKinds.place(HEALTH[kind].get());
            attack = SectsBeastKinds.place(ATTACK[kind].get());
        }

        // Off and never stamped means nothing was ever added, so there is nothing to put back.
        if (!on && !data.m_128441_(KEY_GIVEN)) {
            return;
        }
        int stamp = SectsBeastKinds.stamp(health, attack);
        if (data.m_128451_(KEY_GIVEN) == stamp) {
            return;
        }

        // The share is taken before the modifiers change: with 30 of 40 the share is 0.75, and a
        // maximum that becomes 80 leaves 60. A zero share, or a maximum of zero, skips the refill.
        float max = beast.m_21233_();
        float share = (max > 0.0F) ? beast.m_21223_() / max : 0.0F;
        give(beast, Attributes.f_22276_, HEALTH_ID, "Sects & Beasts kind health", health);
        give(beast, Attributes.f_22281_, ATTACK_ID, "Sects & Beasts kind attack", attack);
        if (share > 0.0F) {
            // keep the same share of the new maximum health
            beast.m_21153_(Math.min(beast.m_21233_(), share * beast.m_21233_()));
        }

        // Written last, so if anything above throws, the old stamp stays and the next look tries
        // again.
        data.m_128405_(KEY_GIVEN, stamp);
    }

    private static void give(Mob beast, Attribute attribute, UUID where, String what, int figure) {
        AttributeInstance instance = beast.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        // Removing by id first means a figure of 100 leaves no modifier at all, and any other
        // figure replaces the previous modifier rather than adding to it.
        instance.m_22120_(where);
        if (figure == 100) {
            return;
        }
        instance.m_22125_(new AttributeModifier(
                where, what,
                SectsBeastKinds.amount(figure),
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * Returns an index into KINDS, or -1 when no kind can be found; any reflective failure, or an
     * answer that is not an enum, gives -1 rather than an error.
     */
    private static int kindOf(Mob beast, CompoundTag data) {
        // a rank already stored on the beast comes first
        int stored = SectsBeastKinds.kindOfStored(data.m_128451_("teldavo_tm_rank"));
        if (stored >= 0) {
            return stored;
        }
        try {
            Method rank = rankMethod();
            Object answer = rank.invoke(null, beast);
            return (answer instanceof Enum<?> named)
                    ? SectsBeastKinds.kindOfRankName(named.name()) : -1;
        } catch (Throwable moved) {
            return -1;
        }
    }

    // cached only on success; looked for again while it is missing
    private static Method rankMethod() throws ReflectiveOperationException {
        Method found = rank;
        if (found != null) {
            return found;
        }
        Class<?> state = Class.forName("com.teldavo.sectaddon.compat.tm.TmBeastState");
        // The method is looked up taking an Entity, and kindOf invokes it with a null receiver, so
        // it must be static.
        found = state.getMethod("rank", Entity.class);
        rank = found;
        return found;
    }
}
