/*
 * Sets a dying creature's drops aside and later turns them into a corpse from the cultivation mod.
 * onCreatureDrops runs after every other drop handler, builds a CorpseKinds.Death from the
 * creature and how it died, and asks CorpseKinds.corpseFor for a kind. If a kind comes back, it
 * moves every non-empty stack out of the drops and into the creature's persistent data, under
 * LOOT, KIND and LOOK. onCreatureGone reads and clears those keys when the creature leaves a
 * server level, then hands the stacks to CreatureCorpsesCultivation.leaveCorpse and drops whatever
 * comes back. The two handlers share state only through those keys, so the drop handler must run
 * first for the same creature.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.CorpseKinds;
import com.teldavo.configext.world.IdList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Corpses for creatures.
 * <p>
 * When a living creature dies and the settings ask for a corpse of its kind,
 * its drops are set aside and, once it leaves the level killed, a corpse of
 * the cultivation mod is left where it fell holding them.
 * <p>
 * With the mod absent, or a kind left off, this file changes nothing of the
 * creature.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CreatureCorpses {

    /** The drops set aside for the corpse, kept with the creature until it leaves the level. */
    static final String LOOT = "teldavo_config_ext:corpseLoot";
    /** The kind of corpse chosen for the creature. */
    static final String KIND = "teldavo_config_ext:corpseKind";
    /** The look of the creature, for the corpse to show. */
    static final String LOOK = "teldavo_config_ext:corpseLook";
    /**
     * Namespace compared with the entity type id; any creature type in this namespace counts as
     * leaving the cultivation mod's own corpse.
     */
    private static final String CULTIVATION = "teldavo_cultivation";

    private CreatureCorpses() {}

    /** A list setting, reread only when it is changed. */
    private static final class Line {
        /**
         * Last raw text parsed; null until the first call, so the first call always parses.
         */
        volatile String text;
        volatile List<String> entries = java.util.List.of();
        /**
         * A null setting is read as empty text, and parsing happens only when the text differs
         * from the last call. For example, two calls with the same text parse once, and the second
         * call returns the cached list.
         */
        List<String> of(String now) {
            String t = now == null ? "" : now;
            if (!t.equals(text)) {
                // entries is written before text, so a thread that sees the new text and skips the
                // parse also sees the matching entries.
                entries = IdList.entries(t);
                text = t;
            }
            return entries;
        }
    }

    /**
     * One cache per list setting: animal kinds, mob kinds and excluded type ids.
     */
    private static final Line ANIMALS = new Line();
    private static final Line MOBS = new Line();
    private static final Line EXCLUDED = new Line();

    /** The settings read as one, or {@code null} while the config is not yet loaded. */
    private static CorpseKinds.Choice choice() {
        // Any throwable while reading the settings, the config not being loaded among them, yields
        // null, and callers treat null as no corpse.
        try {
            CorpseKinds.Choice c = new CorpseKinds.Choice();
            c.animals = ExtendedConfig.CORPSE_ANIMALS.get();
            c.mobs = ExtendedConfig.CORPSE_MOBS.get();
            c.whichAnimals = ANIMALS.of(ExtendedConfig.CORPSE_ANIMAL_KINDS.get());
            c.whichMobs = MOBS.of(ExtendedConfig.CORPSE_MOB_KINDS.get());
            c.playerKillsOnly = ExtendedConfig.CORPSE_PLAYER_KILLS_ONLY.get();
            return c;
        } catch (Throwable notLoaded) {
            return null;
        }
    }

    // ─── the drop ─────────────────────────────────────────────────

    /**
     * A creature died: if a corpse is chosen for it, its drops are set aside
     * for the corpse. Lowest priority, so the drops are final once every other
     * handler has had its say.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCreatureDrops(LivingDropsEvent event) {
        LivingEntity creature = event.getEntity();
        // Client-side copies return here; only creatures in a ServerLevel are handled.
        if (creature == null || !(creature.m_9236_() instanceof ServerLevel)) return;
        // With the cultivation mod absent nothing is set aside, so the drops fall as usual.
        if (BaseMod.isAbsent()) return;
        CorpseKinds.Choice choice = choice();
        // With no settings, or both animals and mobs switched off, no kind can be chosen, so the
        // registry lookup and the rest are skipped.
        if (choice == null || (!choice.animals && !choice.mobs)) return;
        // The type's registry id, such as minecraft:cow, is the string matched against the kind
        // and excluded lists.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(creature.m_6095_());
        if (id == null) return;
        String typeId = id.toString();
        List<String> excluded;
        // The excluded list is read apart from choice(), so a failure here also leaves the drops
        // alone.
        try {
            excluded = EXCLUDED.of(ExtendedConfig.CORPSE_EXCLUDED.get());
        } catch (Throwable notLoaded) {
            return;
        }
        CorpseKinds.Death d = new CorpseKinds.Death();
        d.player = creature instanceof Player;
        // A creature counts as the cultivation mod's own when its type is in that namespace, when
        // it is a villager, or when the guarded class check says so. true is passed as the guard's
        // last argument.
        d.cultivationOwn = CULTIVATION.equals(id.m_135827_())
                || creature instanceof Villager
                || BaseModGuard.get("Creature corpses (the cultivation mod's own)",
                        () -> CreatureCorpsesCultivation.leavesItsOwn(creature), true);
        // A boss is anything in the Forge bosses tag, plus the wither and the ender dragon checked
        // by class.
        d.boss = creature.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                || creature instanceof WitherBoss || creature instanceof EnderDragon;
        // Only notes whether at least one non-empty stack dropped, stopping at the first one.
        for (ItemEntity item : event.getDrops()) {
            if (item != null && !item.m_32055_().m_41619_()) { d.dropped = true; break; }
        }
        d.excluded = IdList.anyNames(excluded, typeId);
        // Animal covers farm, water and ambient creatures, and enemy is any type implementing
        // Enemy; a creature can be neither.
        d.animal = creature instanceof Animal || creature instanceof WaterAnimal
                || creature instanceof AmbientCreature;
        d.enemy = creature instanceof Enemy;
        // The event's recently-hit flag is what marks the death as a player kill.
        d.playerKill = event.isRecentlyHit();
        CorpseKinds.Kind kind = CorpseKinds.corpseFor(d, typeId, choice);
        // A null kind means no corpse for this death, and the drops stay exactly as the other
        // handlers left them.
        if (kind == null) return;
        // Every non-empty stack is remembered in the creature itself and
        // pulled out of the drops.
        ListTag kept = new ListTag();
        // Removing through the iterator takes each kept stack out of the event's own list, so
        // those items never spawn; null and empty entries stay in it.
        java.util.Iterator<ItemEntity> it = event.getDrops().iterator();
        while (it.hasNext()) {
            ItemEntity item = it.next();
            if (item == null || item.m_32055_().m_41619_()) continue;
            kept.add(item.m_32055_().m_41739_(new CompoundTag()));
            it.remove();
        }
        // If every drop was empty nothing is stored, so onCreatureGone finds no LOOT and does
        // nothing.
        if (kept.isEmpty()) return;
        // Persistent data stays with the entity, which is how the set-aside loot reaches
        // onCreatureGone.
        CompoundTag data = creature.getPersistentData();
        data.m_128365_(LOOT, kept);
        data.m_128359_(KIND, CorpseKinds.markOf(kind));
        // The look comes from the creature's own saved tag through looks().
        data.m_128359_(LOOK, CorpseKinds.look(typeId, looks(creature)));
    }

    /** The creature leaves the level: its set-aside drops go into a corpse, or back into the world. */
    @SubscribeEvent
    public static void onCreatureGone(EntityLeaveLevelEvent event) {
        // Only living entities leaving a server level are handled; the patterns bind level and
        // creature for use below.
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof LivingEntity creature)) return;
        // Only the dead or dying become a corpse.
        if (!creature.m_21224_()) return;
        CompoundTag data = creature.getPersistentData();
        // NBT type 9 is a list; a creature without a LOOT list had nothing set aside.
        if (!data.m_128425_(LOOT, 9)) return;
        Entity.RemovalReason reason = creature.m_146911_();
        // A removal that saves the entity keeps the loot with it.
        if (reason != null && reason.m_146966_()) return;
        List<ItemStack> loot = new ArrayList<>();
        // Entries are read as compounds (type 10), the form onCreatureDrops wrote. Each becomes a
        // stack again, and empty results are left out.
        ListTag kept = data.m_128437_(LOOT, 10);
        for (int i = 0; i < kept.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(kept.m_128728_(i));
            if (!stack.m_41619_()) loot.add(stack);
        }
        String kind = data.m_128461_(KIND);
        String look = data.m_128461_(LOOK);
        // The keys are cleared before the loot is spent, so a later leave of the same entity finds
        // no LOOT and gives nothing out twice.
        data.m_128473_(LOOT);
        data.m_128473_(KIND);
        data.m_128473_(LOOK);
        if (loot.isEmpty()) return;
        // left starts as all the loot, so any other removal reason, or the mod being absent, drops
        // every stack from the creature.
        List<ItemStack> left = loot;
        // Only a killed creature leaves a corpse; whatever the corpse does not
        // take is dropped as usual.
        if (reason == Entity.RemovalReason.KILLED && !BaseMod.isAbsent()) {
            // The whole loot is the guard's fallback, so if leaving the corpse fails, every stack
            // is dropped.
            left = BaseModGuard.get("Creature corpses",
                    () -> CreatureCorpsesCultivation.leaveCorpse(level, creature, loot, kind, look),
                    loot);
        }
        // Whatever the corpse did not take is dropped from the creature one stack at a time.
        for (ItemStack stack : left) creature.m_19983_(stack);
    }

    /**
     * What the creature looked like, kept so the corpse it leaves can show it.
     * Never throws into the death.
     */
    private static String looks(LivingEntity creature) {
        try {
            // The whole creature is saved to a fresh tag, and only the keys CorpseKinds.keptInLook
            // accepts are copied across.
            CompoundTag all = creature.m_20240_(new CompoundTag());
            // Only the keys that make up the look are kept, never the whole creature.
            CompoundTag looks = new CompoundTag();
            for (String key : all.m_128431_()) {
                Tag part = all.m_128423_(key);
                if (part != null && CorpseKinds.keptInLook(key)) looks.m_128365_(key, part.m_6426_());
            }
            // An empty result becomes the empty string; otherwise the tag's text form is what the
            // corpse receives.
            return looks.m_128456_() ? "" : looks.toString();
        } catch (Throwable unreadable) {
            return "";
        }
    }

    /** Whether known books are seized; {@code false} with the mod absent or the config not loaded. */
    public static boolean seizesKnownBooks() {
        // The setting is read only with the mod present; any failure reading it gives false.
        if (BaseMod.isAbsent()) return false;
        try { return ExtendedConfig.SEIZE_KNOWN_BOOKS.get(); }
        catch (Throwable notLoaded) { return false; }
    }
}
