/*
 * Turns a player's chosen perk ids into the ids still owed, and turns those perks into items.
 * grant compares the choice, through due, with the set FingerSets.givenTo returns, and passes what
 * is left to FingerSets.give. hand looks up each id through GoldenFingerPerks, expands the GIVES
 * entries for that perk's name and hands each one to give. givenBefore reads the int array stored
 * under KEY in the player's persistent data. The class keeps no state of its own beyond constant
 * tables.
 */
package com.teldavo.configext;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.client.GoldenFingerPerks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/** Decides which chosen perks are still due to a player and hands out the items those perks give. */
public final class PerkGrants {
    private PerkGrants() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** The items a perk hands over, by the perk's name, each as "registry name|count".
     * A "*" in the name is filled in at random when the item is given. */
    public static final java.util.Map<String, List<String>> GIVES = java.util.Map.of(
            "Heavenly Sword", List.of("teldavo_cultivation:*_sword_immortal|1"),
            "Spirit Sword Arsenal", List.of("teldavo_cultivation:*_sword_*|1"),
            "Storage Bag", List.of("teldavo_cultivation:storage_bag_immortal|1"),
            "Spirit Stone Hoard", List.of("teldavo_cultivation:low_spirit_stone|99"));

    /** Whether the named perk hands items over. */
    public static boolean givesItems(String perkName) {
        // The null check comes first because a map built by Map.of throws on containsKey(null).
        return perkName != null && GIVES.containsKey(perkName);
    }

    /** The chosen perks not yet given, each once, in the order they were chosen. Nulls are skipped. */
    public static List<Integer> due(Collection<Integer> chosen, Collection<Integer> given) {
        List<Integer> out = new ArrayList<>();
        if (chosen == null) return out;
        Set<Integer> seen = new LinkedHashSet<>();
        for (Integer id : chosen) {
            // seen.add runs before the given check, so each id is judged only once and keeps the
            // place of its first appearance. For example, chosen [3, null, 5, 3, 7] with given {5}
            // gives [3, 7]. A null given counts as nothing given.
            if (id != null && seen.add(id) && (given == null || !given.contains(id))) out.add(id);
        }
        return out;
    }

    /** Gives the player the chosen perks not given before. Nothing happens for an empty choice. */
    public static void grant(ServerPlayer player, Collection<Integer> chosen) {
        // A null or empty choice returns before the player's data is read.
        if (player == null || chosen == null || chosen.isEmpty()) return;
        Set<Integer> given = FingerSets.givenTo(player);
        List<Integer> due = due(chosen, given);
        // When every chosen id was already given, nothing is passed on, so FingerSets.give only
        // receives a non-empty list.
        if (due.isEmpty()) return;
        FingerSets.give(player, due);
    }

    /** Hands the due perks their items and returns the ids of the known perks whose items all made it. */
    static List<Integer> hand(ServerPlayer player, Collection<Integer> due) {
        List<Integer> handed = new ArrayList<>();
        Random rng = new Random();
        for (int id : due) {
            GoldenFingerPerks.Perk perk = GoldenFingerPerks.getById(id);
            // Ids that GoldenFingerPerks.getById does not know are skipped and left out of the
            // result. A known perk with no GIVES entry still counts as handled, with no items
            // given; one whose item was not found is left out, to be handed again.
            if (perk == null) continue;
            boolean all = true;
            for (String gift : GIVES.getOrDefault(perk.name, List.of())) {
                // Splits "name|count". When there is no '|', the count below falls back to 1.
                String[] parts = gift.split("\\|");
                String name = parts[0];
                // The first "*" is filled with a random element, a second one with a random grade.
                if (name.contains("*")) name = name.replaceFirst("\\*", ELEMENTS[rng.nextInt(ELEMENTS.length)]);
                // For example, "teldavo_cultivation:*_sword_*" can become
                // "teldavo_cultivation:qing_mu_sword_high". A name with one '*', as for Heavenly
                // Sword, only ever takes an element.
                if (name.contains("*")) name = name.replaceFirst("\\*", GRADES[rng.nextInt(GRADES.length)]);
                all &= give(player, name, parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
            }
            if (all) handed.add(id);
        }
        return handed;
    }

    /** The elements and the five grades a "*" in a gift's name is filled from. */
    static final String[] ELEMENTS = {"chi_yan", "han_bing", "qing_mu"};
    static final String[] GRADES = {"low", "mid", "high", "supreme", "immortal"};

    /** Puts the items into the player's inventory; what doesn't fit is dropped.
     * Unknown item names are logged and skipped, and false is returned. */
    private static boolean give(ServerPlayer player, String registryName, int count) {
        try {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(registryName));
            // A registry lookup that returns null and one that returns Items.f_41852_ are both
            // treated as unknown.
            if (item == null || item == Items.f_41852_) {
                LOGGER.warn("[TeldavoConfigExt] Item not found: {}", registryName);
                return false;
            }
            // Given in stacks no larger than the item's own maximum stack size.
            for (int left = count; left > 0;) {
                // Example: 99 low spirit stones with a cap of 64 go out as one stack of 64, then
                // one of 35.
                int now = Math.min(left, item.m_41459_());
                left -= now;
                ItemStack stack = new ItemStack(item, now);
                if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) player.m_36176_(stack, false);
            }
            // The log reports the requested count, not how much fitted in the inventory.
            LOGGER.info("[TeldavoConfigExt] Gave {}x{} to player {}",
                   count, registryName, player.m_7755_().getString());
            return true;
        } catch (Throwable t) {
            // Any throw is logged and swallowed here, including one from a malformed registry
            // name, so one bad gift doesn't stop the rest of the loop in hand.
            LOGGER.warn("[TeldavoConfigExt] Failed to give item {}: {}", registryName, t.toString());
            return false;
        }
    }

    /** The player-data key under which the given perks are stored. */
    static final String KEY = "teldavo_config_ext.perks_given";

    /** The perks given to the player before, empty when none were or the data can't be read. */
    static int[] givenBefore(ServerPlayer player) {
        try {
            return givenBefore(player.getPersistentData());
        } catch (Throwable unreadable) { // unreadable data counts as nothing given
            return new int[0];
        }
    }

    /** The same read off the player's persistent data itself. */
    static int[] givenBefore(CompoundTag tag) {
        // A null tag reads as nothing given.
        if (tag == null) return new int[0];
        // KEY is looked up inside the "PlayerPersisted" entry, so the record sits one level below
        // the tag passed in.
        return tag.m_128469_("PlayerPersisted").m_128465_(KEY);
    }
}
