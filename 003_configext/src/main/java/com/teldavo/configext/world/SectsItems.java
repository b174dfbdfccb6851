/*
 * Builds a server config with one percent entry per pill or talisman found in the teldavo_sects
 * mod file, and applies those percents at run time through Forge events. The static block reads
 * the item ids, keeps those whose family has a setting, and fills ROWS, which every later lookup
 * reads. Pill durations take two steps: the effects a user had when a use starts are saved in
 * BEFORE, and on finish the new or lengthened effects are rescaled. Talisman cooldowns are
 * measured over two player ticks through MEASURING, then set again scaled, once per cooldown.
 */
package com.teldavo.configext.world;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.forgespi.locating.IModFile;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Teldavo Sects & Beasts' pills and talismans: how long a pill's
 * effects last, and how long a talisman waits between uses.
 */
public final class SectsItems {

    private SectsItems() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final String FILE =
            "teldavo_config_ext-sects_items-server.toml";

    /**
     * Row.id holds the config key made by SectsCultivators.keyOf; the item id itself is the ROWS
     * map key.
     */
    private record Row(String id, String family,
                       ForgeConfigSpec.IntValue percent) {}

    /**
     * Insertion-ordered, so items() lists entries in the sorted order readItems gave. It is filled
     * only during static initialisation and only read afterwards.
     */
    private static final Map<String, Row> ROWS = new LinkedHashMap<>();

    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment(
                "A pill's duration and a talisman's cooldown for each"
                        + " of Teldavo Sects & Beasts' items, in",
                "percent of what that mod gives. Kept by the Config"
                        + " Extension; 100 leaves an item as it is.")
                .push(SectsItemFamilies.SECTION);

        // One entry per pill or talisman of that mod.
        for (String id : readItems()) {
            // Only families with a setting, Pills and Talismans, get an entry; weapons, tokens and
            // materials are skipped.
            String family = SectsItemFamilies.familyOf(id);
            String setting = SectsItemFamilies.settingOf(family);
            if (setting == null) {
                continue;
            }
            String key = SectsCultivators.keyOf(id);
            // An empty key would give no config path, and a repeated id would define the same
            // entry twice, so both cases are skipped.
            if (key.isEmpty() || ROWS.containsKey(id)) {
                continue;
            }
            builder.comment("Its " + id + ", of its " + family + ".")
                    .push(key);
            // Range 10 to 1000 with default 100. The entry is named after the setting itself,
            // duration or cooldown, under the item's own key.
            ForgeConfigSpec.IntValue percent = builder.comment(
                            SectsItemFamilies.DURATION.equals(setting)
                                    ? "How long its effects last, in"
                                            + " percent of what that mod"
                                            + " gives. 100 leaves it as"
                                            + " it is; steps of 10."
                                    : "How long its cooldown lasts,"
                                            + " when it has one, in"
                                            + " percent. 100 leaves it"
                                            + " as it is; steps of 10.")
                    .defineInRange(setting, 100, 10, 1000);
            builder.pop();
            ROWS.put(id, new Row(key, family, percent));
        }

        builder.pop();
        SPEC = builder.build();
    }

    /** The ids of that mod's own items, read from its files. */
    private static List<String> readItems() {
        // When SectsCultivatorLooks.installed() is false, no mod file is searched and the spec
        // ends up with only its empty section.
        if (!SectsCultivatorLooks.installed()) {
            return List.of();
        }
        List<String> out = new ArrayList<>();
        try {
            IModFile file = ModList.get().getModFileById(
                    "teldavo_sects").getFile();
            // Each .json under assets/teldavo_sects/models/item yields one id, the file name
            // without its extension, and the ids are sorted by name.
            Path models = file.findResource("assets", "teldavo_sects",
                    "models", "item");
            if (models == null || !Files.isDirectory(models)) {
                return List.of();
            }
            try (Stream<Path> listed = Files.list(models)) {
                listed.map(p -> p.getFileName().toString())
                        .filter(n -> n.endsWith(".json"))
                        .map(n -> n.substring(0, n.length()
                                - ".json".length()))
                        .sorted()
                        .forEach(out::add);
            }
            // An id with a blockstate is a block's item; leave it out.
            out.removeIf(id -> {
                Path state = file.findResource("assets", "teldavo_sects",
                        "blockstates", id + ".json");
                return state != null && Files.exists(state);
            });
            return out;
        } catch (Throwable unread) {
            // Any failure, including a missing mod file, is logged once at info and yields no ids,
            // so the config then holds no item entries.
            LOGGER.info("[TeldavoConfigExt] Teldavo Sects & Beasts'"
                    + " items were not read ({}); they keep their own"
                    + " durations and cooldowns.", unread.toString());
            return List.of();
        }
    }

    /** The items we know: { item id, config key, family }. */
    public static List<String[]> items() {
        // Each array is a fresh copy of one row's item id, config key and family, in ROWS order,
        // and the list is wrapped read-only.
        List<String[]> out = new ArrayList<>(ROWS.size());
        for (Map.Entry<String, Row> e : ROWS.entrySet()) {
            out.add(new String[] {e.getKey(), e.getValue().id(),
                    e.getValue().family()});
        }
        return Collections.unmodifiableList(out);
    }

    /** The row of an item of that mod, or null. */
    private static Row rowOf(Item item) {
        // Items with no registry key, or whose key's m_135827_ part is not teldavo_sects, have
        // no row; otherwise the key's m_135815_ part picks the row.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        if (key == null || !"teldavo_sects".equals(
                key.m_135827_())) {
            return null;
        }
        return ROWS.get(key.m_135815_());
    }

    /**
     * Reading a config value before the spec is loaded throws. That case, and any other failure,
     * counts as 100, which callers treat as leaving the item alone.
     */
    private static int percentOf(Row row) {
        try {
            return SectsBeastKinds.place(row.percent().get());
        } catch (Throwable notLoaded) {
            return 100;
        }
    }

    // === Pills: what the effects ran to, before the use ===

    /** user -> effect -> ticks left, held from a use's start to its finish. */
    private static final Map<LivingEntity, Map<MobEffect, Integer>>
            BEFORE = new WeakHashMap<>();

    /**
     * Records each of the user's effects with its remaining ticks, only for items whose family
     * offers a duration. A new start replaces any older unfinished snapshot for the same user.
     */
    static void started(LivingEntity user, Item item) {
        Row row = rowOf(item);
        if (row == null
                || !SectsItemFamilies.DURATION.equals(
                        SectsItemFamilies.settingOf(row.family()))) {
            return;
        }
        Map<MobEffect, Integer> had = new HashMap<>();
        for (MobEffectInstance e : user.m_21220_()) {
            had.put(e.m_19544_(), e.m_19557_());
        }
        BEFORE.put(user, had);
    }

    static void finished(LivingEntity user, Item item) {
        // The snapshot is removed before any check, for every item, so a stale one never carries
        // into a later use.
        Map<MobEffect, Integer> had = BEFORE.remove(user);
        Row row = rowOf(item);
        if (row == null || had == null
                || !SectsItemFamilies.DURATION.equals(
                        SectsItemFamilies.settingOf(row.family()))) {
            return;
        }
        int percent = percentOf(row);
        // At 100 percent nothing is rewritten.
        if (percent == 100) {
            return;
        }
        // Only what the item added or lengthened is scaled; the rest
        // of each effect stays as it was.
        for (MobEffectInstance e : new ArrayList<>(user.m_21220_())) {
            Integer before = had.get(e.m_19544_());
            // An effect that is no longer than it was before was not given by this use, so it is
            // left as is.
            if (before != null && e.m_19557_() <= before) {
                continue;
            }
            int given = before == null ? e.m_19557_()
                    : e.m_19557_() - before;
            // Example: an effect at 200 ticks before and 800 after was given 600; if the scaled
            // share of those 600 comes to 300, the effect is set to 200 + 300 = 500.
            int ticks = (before == null ? 0 : before)
                    + SectsItemFamilies.scaledTicks(given, percent);
            // The new instance copies every other value read from e; only the length changes.
            MobEffectInstance again = new MobEffectInstance(
                    e.m_19544_(), ticks, e.m_19564_(), e.m_19571_(),
                    e.m_19572_(), e.m_19575_());
            user.m_21195_(e.m_19544_());
            user.m_7292_(again);
        }
    }

    // === Talismans: how much of the wait is left, this tick ===

    /**
     * player -> item -> the cooldown fraction seen last tick. A
     * negative value marks a cooldown that has already been handled.
     */
    private static final Map<ServerPlayer, Map<Item, Float>>
            MEASURING = new WeakHashMap<>();

    /**
     * Each cooldown takes two ticks. The first sighting stores the fraction; the next derives the
     * full length from how far it fell, rescales what is left, and marks the item -1 so the same
     * cooldown is not scaled twice. When an item shows no cooldown its entry is dropped, so the
     * next cooldown is measured afresh.
     */
    static void tickCooldowns(ServerPlayer player) {
        ItemCooldowns cooldowns = player.m_36335_();
        Map<Item, Float> seen = MEASURING.computeIfAbsent(
                player, p -> new HashMap<>());
        for (Row row : ROWS.values()) {
            if (!SectsItemFamilies.COOLDOWN.equals(
                    SectsItemFamilies.settingOf(row.family()))) {
                continue;
            }
            // The name is built from row.id() in the teldavo_sects namespace, and a null lookup
            // result is skipped.
            Item item = ForgeRegistries.ITEMS.getValue(
                    new ResourceLocation("teldavo_sects",
                            row.id()));
            if (item == null) {
                continue;
            }
            if (!cooldowns.m_41519_(item)) {
                seen.remove(item);
                continue;
            }
            Float before = seen.get(item);
            // The fraction is read with a partial tick of 0.
            float now = cooldowns.m_41521_(item, 0f);
            if (before == null) {
                seen.put(item, now);
                continue;
            }
            if (before < 0f) {
                continue;
            }
            int percent = percentOf(row);
            if (percent == 100) {
                // At 100 percent the cooldown is only marked handled, so a later change of the
                // percent takes effect from the next cooldown on.
                seen.put(item, -1f);
                continue;
            }
            int whole = SectsItemFamilies.cooldownTicks(before, now);
            // When the fraction did not fall, the stored first value is kept and the check repeats
            // next tick.
            if (whole <= 0) {
                continue;
            }
            // The ticks left of the cooldown, set again scaled.
            int left = Math.max(1, Math.round(now * whole));
            cooldowns.m_41524_(item,
                    SectsItemFamilies.scaledTicks(left, percent));
            seen.put(item, -1f);
        }
    }

    /**
     * Forge event hooks. Each returns early when ROWS is empty and swallows any error, so the item
     * keeps that mod's own behaviour.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext",
            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Uses {

        private Uses() {}

        @SubscribeEvent
        public static void onSectsItemUseStart(
                LivingEntityUseItemEvent.Start event) {
            // Skipped when the entity's level reports m_5776_ as true, so the snapshot and the
            // rescale run on one side only.
            if (event.getEntity().m_9236_().m_5776_()
                    || ROWS.isEmpty()) {
                return;
            }
            try {
                started(event.getEntity(), event.getItem().m_41720_());
            } catch (Throwable ignored) {
                // the item keeps its own lengths
            }
        }

        @SubscribeEvent
        public static void onSectsItemUseFinish(
                LivingEntityUseItemEvent.Finish event) {
            if (event.getEntity().m_9236_().m_5776_()
                    || ROWS.isEmpty()) {
                return;
            }
            try {
                finished(event.getEntity(), event.getItem().m_41720_());
            } catch (Throwable ignored) {
                // the item keeps its own lengths
            }
        }

        @SubscribeEvent
        public static void onSectsItemCooldownTick(
                TickEvent.PlayerTickEvent event) {
            // Only the END phase is used, so each player is measured once per tick.
            if (event.phase != TickEvent.Phase.END || ROWS.isEmpty()) {
                return;
            }
            // Only server players have their cooldowns measured.
            if (event.player instanceof ServerPlayer player) {
                try {
                    tickCooldowns(player);
                } catch (Throwable ignored) {
                    // the cooldowns run their own way
                }
            }
        }
    }
}
