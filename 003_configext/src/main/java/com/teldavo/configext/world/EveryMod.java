/*
 * Gives each installed mod, except those EveryModRules.given skips, a config section of percents
 * for spawning, spawn chance, health, attack, speed, experience and block breaking, and applies
 * them through game event handlers. The spec is built once in the static initializer from
 * readMods, which also fills MODS and LISTED, so the set of mods with settings is fixed when the
 * class loads. Each handler finds a mod's settings through of, reads a value, passes it through
 * EveryModRules.place, and does nothing when the value is 100 or the read throws. onJoin records a
 * stamp in a creature's persistent data, so one combination is applied once and reapplied only
 * when the combination changes.
 */
package com.teldavo.configext.world;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class EveryMod {
    private EveryMod() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** The config file's name and the keys in it. */
    public static final String FILE = "teldavo_config_ext-every_mod-server.toml";
    public static final String SECTION = "controls";
    public static final String SPAWNING = "spawning";
    public static final String SPAWN_CHANCE = "spawnChance";
    public static final String HEALTH = "health";
    public static final String ATTACK = "attack";
    public static final String SPEED = "speed";
    public static final String EXPERIENCE = "experience";
    public static final String BREAK_SPEED = "breakSpeed";

    /** The stamp hung on a creature so a world's settings take it once. */
    static final String KEY_GIVEN = "teldavo_config_ext_every_mod";

    /**
     * Fixed modifier ids shared by every creature. give always hands the same id to m_22120_
     * before adding, and SPEED_ID is used for two attributes.
     */
    private static final UUID HEALTH_ID = UUID.fromString("7a1e2c30-4b5d-4e60-8f70-91a2b3c4d050");
    private static final UUID ATTACK_ID = UUID.fromString("7a1e2c30-4b5d-4e60-8f70-91a2b3c4d060");
    private static final UUID SPEED_ID = UUID.fromString("7a1e2c30-4b5d-4e60-8f70-91a2b3c4d070");

    /**
     * Holds the config handles, not values. Each get() in a handler reads the current value and
     * may throw, and the handlers treat a throw as "leave unchanged".
     */
    record Settings(
            ForgeConfigSpec.BooleanValue spawning,
            ForgeConfigSpec.IntValue chance,
            ForgeConfigSpec.IntValue health,
            ForgeConfigSpec.IntValue attack,
            ForgeConfigSpec.IntValue speed,
            ForgeConfigSpec.IntValue experience,
            ForgeConfigSpec.IntValue breakSpeed) {}

    /** mod id -> its settings, this session. */
    private static final Map<String, Settings> MODS = new LinkedHashMap<>();
    /** {id, display name} of every mod given settings, fixed here. */
    private static final List<String[]> LISTED = new ArrayList<>();

    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("A few settings for every mod in the pack, even one with no settings of its own, in percent of",
                        "what that mod gives. Kept by the Config Extension, one file per world; 100 leaves a mod as it",
                        "was installed.")
                .push(SECTION);
        // Each mod gets a subsection named by its id under SECTION. push and pop must pair, or the
        // next mod's keys would nest inside this one.
        for (String[] mod : readMods()) {
            b.comment(mod[1] + " (" + mod[0] + ").").push(mod[0]);
            ForgeConfigSpec.BooleanValue spawning = b
                    .comment("Whether this mod's creatures spawn in the world on their own. Off, none come as the world",
                            "fills and grows; an egg, a spawner or a command still brings one.")
                    .define(SPAWNING, true);
            ForgeConfigSpec.IntValue chance = b
                    .comment("The chance each of this mod's creatures comes when the world spawns it, in percent. Steps of 10.")
                    .defineInRange(SPAWN_CHANCE, EveryModRules.SAME, EveryModRules.CHANCE_LEAST,
                            EveryModRules.CHANCE_MOST);
            ForgeConfigSpec.IntValue health = b
                    .comment("Health of this mod's creatures, in percent of what they have. Steps of 10.")
                    .defineInRange(HEALTH, EveryModRules.SAME, EveryModRules.HEALTH_LEAST, EveryModRules.HEALTH_MOST);
            ForgeConfigSpec.IntValue attack = b
                    .comment("Attack of this mod's creatures, in percent of what they have. Steps of 10.")
                    .defineInRange(ATTACK, EveryModRules.SAME, EveryModRules.ATTACK_LEAST, EveryModRules.ATTACK_MOST);
            ForgeConfigSpec.IntValue speed = b
                    .comment("How fast this mod's creatures move, in percent of their own speed. Steps of 10.")
                    .defineInRange(SPEED, EveryModRules.SAME, EveryModRules.SPEED_LEAST, EveryModRules.SPEED_MOST);
            ForgeConfigSpec.IntValue experience = b
                    .comment("The experience this mod's creatures leave, in percent of their own. Steps of 10.")
                    .defineInRange(EXPERIENCE, EveryModRules.SAME, EveryModRules.EXPERIENCE_LEAST,
                            EveryModRules.EXPERIENCE_MOST);
            ForgeConfigSpec.IntValue breakSpeed = b
                    .comment("How fast this mod's blocks break, in percent of their own speed. Steps of 10.")
                    .defineInRange(BREAK_SPEED, EveryModRules.SAME, EveryModRules.BREAK_LEAST,
                            EveryModRules.BREAK_MOST);
            b.pop();
            MODS.put(mod[0], new Settings(spawning, chance, health, attack, speed, experience, breakSpeed));
            LISTED.add(mod);
        }
        b.pop();
        // With no mods read, the spec holds only the empty controls section.
        SPEC = b.build();
    }

    /** The mods installed that are given settings, each as {id, display name}. Read once. */
    private static List<String[]> readMods() {
        List<String[]> out = new ArrayList<>();
        try {
            ModList list = ModList.get();
            // A null list returns nothing. Any throwable stops the loop and returns the mods read
            // so far, so the spec is still built.
            if (list == null) return out;
            for (IModInfo info : list.getMods()) {
                String id = info.getModId();
                if (!com.teldavo.configext.world.EveryModRules.given(id)) continue;
                String name = info.getDisplayName();
                // A null or blank display name is replaced by the id, so each entry's two strings
                // are non-null whenever the id is.
                out.add(new String[] {id, name == null || name.isBlank() ? id : name});
            }
        } catch (Throwable unreadable) {
            LOGGER.info("[TeldavoConfigExt] The list of mods was not read ({}); no mod is given settings here.",
                    unreadable.toString());
        }
        return out;
    }

    /** The mods given settings here. */
    public static List<String[]> listed() {
        // A read-only view. LISTED grows only during class initialization, so the view does not
        // change afterwards.
        return Collections.unmodifiableList(LISTED);
    }

    /** A creature's own settings, or none when its mod has none. */
    private static Settings of(ResourceLocation id) {
        // Looks MODS up by what id.m_135827_() returns. A null key, or a mod with no entry, gives
        // null, and every handler then returns.
        return id == null ? null : MODS.get(id.m_135827_());
    }

    /** A creature comes as its mod is set to: natural spawning off, or the chance not met, leaves no creature. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Skips spawns another handler already cancelled, and any spawn type other than NATURAL or
        // CHUNK_GENERATION, so eggs, spawners and commands are left alone.
        if (event.isSpawnCancelled()) return;
        if (!EveryModRules.natural(event.getSpawnType().name())) return;
        Settings s = of(ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_()));
        if (s == null) return;
        boolean spawning;
        int chance;
        try {
            spawning = s.spawning().get();
            chance = EveryModRules.place(s.chance().get(), EveryModRules.CHANCE_LEAST, EveryModRules.CHANCE_MOST);
        } catch (Throwable notLoaded) {
            return;
        }
        // Spawning on at 100 percent needs no roll, so the random source is left untouched.
        // Spawning off always ends in cancellation, because comes returns false.
        if (spawning && chance >= EveryModRules.SAME) return;
        // Example: chance 30 and a roll of 0.25 gives 25 < 30, so the creature comes. A roll of
        // 0.35 gives 35, not below 30, and the spawn is cancelled.
        if (!EveryModRules.comes(spawning, chance, event.getEntity().m_217043_().m_188500_())) {
            event.setSpawnCancelled(true);
        }
    }

    /** The rest of a creature's settings are worn as it joins the world. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Returns when the level's m_5776_() is true or the entity is not a Mob; only Mobs are
        // adjusted.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof Mob mob)) return;
        Settings s = of(ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()));
        if (s == null) return;
        int health;
        int attack;
        int speed;
        try {
            health = EveryModRules.place(s.health().get(), EveryModRules.HEALTH_LEAST, EveryModRules.HEALTH_MOST);
            attack = EveryModRules.place(s.attack().get(), EveryModRules.ATTACK_LEAST, EveryModRules.ATTACK_MOST);
            speed = EveryModRules.place(s.speed().get(), EveryModRules.SPEED_LEAST, EveryModRules.SPEED_MOST);
        } catch (Throwable notLoaded) {
            return;
        }
        CompoundTag data = mob.getPersistentData();
        // All three at 100 on a creature with no stamp means there is nothing to apply or undo.
        boolean same = health == EveryModRules.SAME && attack == EveryModRules.SAME
                && speed == EveryModRules.SAME;
        if (same && !data.m_128441_(KEY_GIVEN)) return;
        long stamp = EveryModRules.stamp(health, attack, speed);
        // A stored stamp equal to this one means the combination was already applied, so a rejoin
        // does not apply it again.
        if (data.m_128441_(KEY_GIVEN) && data.m_128454_(KEY_GIVEN) == stamp) return;
        // The m_21233_ readings before and after give are passed to keptHealth as the old and new
        // maximum, scaling the current m_21223_ value by their ratio. For example, 10 of 20
        // becomes 15 when the reading goes to 30.
        float before = mob.m_21233_();
        give(mob, Attributes.f_22276_, HEALTH_ID, "Config Extension health of its mod's creatures", health);
        give(mob, Attributes.f_22281_, ATTACK_ID, "Config Extension attack of its mod's creatures", attack);
        give(mob, Attributes.f_22279_, SPEED_ID, "Config Extension speed of its mod's creatures", speed);
        // The speed percent is given to a second attribute under the same SPEED_ID.
        give(mob, Attributes.f_22280_, SPEED_ID, "Config Extension speed of its mod's creatures", speed);
        mob.m_21153_(EveryModRules.keptHealth(mob.m_21223_(), before, mob.m_21233_()));
        // Back at 100 everywhere, give adds no modifiers, and the stamp is dropped so the next
        // join returns at the first check.
        if (same) {
            data.m_128473_(KEY_GIVEN);
        } else {
            data.m_128356_(KEY_GIVEN, stamp);
        }
    }

    /**
     * Returns when the mob has no instance of the attribute. m_22120_ runs with the id on every
     * call, and only a percent other than 100 adds a MULTIPLY_TOTAL modifier of
     * EveryModRules.amount(percent); 150 gives 0.5, which multiplies the total by 1.5.
     */
    private static void give(Mob mob, Attribute attribute, UUID id, String name, int percent) {
        AttributeInstance instance = mob.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(id);
        if (percent == EveryModRules.SAME) return;
        instance.m_22125_(new AttributeModifier(id, name, EveryModRules.amount(percent),
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /** Experience a creature lets fall is its mod's share of what it would leave. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onExperience(LivingExperienceDropEvent event) {
        Entity dead = event.getEntity();
        Settings s = of(ForgeRegistries.ENTITY_TYPES.getKey(dead.m_6095_()));
        if (s == null) return;
        int percent;
        try {
            percent = EveryModRules.place(s.experience().get(), EveryModRules.EXPERIENCE_LEAST,
                    EveryModRules.EXPERIENCE_MOST);
        } catch (Throwable notLoaded) {
            return;
        }
        // At 100 the event is untouched, and at 0 the drop becomes zero. For example, 7 at 150
        // percent becomes 11.
        if (percent == EveryModRules.SAME) return;
        event.setDroppedExperience(EveryModRules.experience(event.getDroppedExperience(), percent));
    }

    /** A block breaks as its mod is set. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // The block's registry key picks the mod, so only blocks of a mod with settings change
        // speed.
        Settings s = of(ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_()));
        if (s == null) return;
        int percent;
        try {
            percent = EveryModRules.place(s.breakSpeed().get(), EveryModRules.BREAK_LEAST, EveryModRules.BREAK_MOST);
        } catch (Throwable notLoaded) {
            return;
        }
        if (percent == EveryModRules.SAME) return;
        // Scales the speed already on the event, so changes made by handlers that ran earlier are
        // scaled too: 4.0 at 50 percent becomes 2.0.
        event.setNewSpeed(EveryModRules.breakSpeed(event.getNewSpeed(), percent));
    }
}
