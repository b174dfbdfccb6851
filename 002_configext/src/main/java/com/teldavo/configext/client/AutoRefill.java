package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Refilling the selected hotbar slot from the rest of the player inventory
 * once it holds nothing more.
 *
 * The refill is a single swap click in the player's inventory menu, the same
 * click a player could make by hand.
 *
 * <ul>
 *   <li>The swap fires only on the transition from "one item" to "none" in
 *       the same selected slot.</li>
 *   <li>Each kind of item (block, food, tool, other) has its own toggle.</li>
 *   <li>Nothing happens while a screen or container is open, or while
 *       {@link InventoryStandDown} asks automatic handling to stand down.</li>
 * </ul>
 */
public final class AutoRefill {

    /** Main-inventory slot indices: hotbar is {@code 0..8}, storage is
     *  {@code 9..35}. */
    private static final int LAST_STORAGE_SLOT = 35;
    private static final int LAST_HOTBAR_SLOT = 8;

    /** A copy of the stack the slot held last tick, to tell "emptied" apart
     *  from "empty because it always was". Only meaningful when the selected
     *  slot has not changed since then. */
    private static ItemStack held = null;
    private static int heldCount = 0;

    private AutoRefill() {
    }

    public enum Kind {
        /** Items that place blocks. */
        BLOCK,
        /** Edible items. */
        FOOD,
        /** Items with durability. */
        TOOL,
        /** Everything else. */
        OTHER
    }

    public static Kind kindOf(boolean placesBlocks, boolean edible, boolean hasDurability) {
        if (edible) {
            return Kind.FOOD;
        }
        if (placesBlocks) {
            return Kind.BLOCK;
        }
        if (hasDurability) {
            return Kind.TOOL;
        }
        return Kind.OTHER;
    }

    /** Whether this class of item is eligible at all. */
    public static boolean allows(Kind kind, boolean blocks, boolean food, boolean tools, boolean other) {
        return switch (kind == null ? Kind.OTHER : kind) {
            case BLOCK -> blocks;
            case FOOD -> food;
            case TOOL -> tools;
            default -> other;
        };
    }

    /**
     * The whole refill decision as one pure function.
     *
     * @param standDown whether automatic inventory handling should stand down
     * @param screenOpen whether a screen or container is open
     * @param sameSlot whether the selected slot is the one seen last tick
     * @param previousCount how many items the selected slot held last tick
     * @param nowEmpty whether it is empty now
     * @param kindAllowed what {@link #allows} decided for the emptied item
     */
    public static boolean shouldRefill(
            boolean enabled,
            boolean standDown,
            boolean screenOpen,
            boolean sameSlot,
            int previousCount,
            boolean nowEmpty,
            boolean kindAllowed) {
        if (!enabled) {
            return false;
        }
        if (standDown) {
            return false;
        }
        if (screenOpen) {
            return false;
        }
        if (!sameSlot) {
            // That is the hotbar turning, not the slot emptying.
            return false;
        }
        if (previousCount != 1) {
            // Only the last item running out counts as "just emptied".
            return false;
        }
        if (!nowEmpty) {
            return false;
        }
        return kindAllowed;
    }

    public static boolean isEnabled() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.REFILL_ENABLED.get());
        } catch (Throwable maybeTooEarly) {
            return false;
        }
    }

    /** Reads a switch, falling back when the config is not loaded yet. */
    private static boolean flag(ForgeConfigSpec.BooleanValue value, boolean fallback) {
        try {
            return Boolean.TRUE.equals(value.get());
        } catch (Throwable maybeTooEarly) {
            return fallback;
        }
    }

    public static boolean allowsKind(Kind kind) {
        return allows(
                kind,
                flag(ExtendedConfig.REFILL_BLOCKS, false),
                flag(ExtendedConfig.REFILL_FOOD, false),
                flag(ExtendedConfig.REFILL_TOOLS, false),
                flag(ExtendedConfig.REFILL_OTHER, false));
    }

    public static boolean mayTakeFromHotbar() {
        return flag(ExtendedConfig.REFILL_FROM_HOTBAR, false);
    }

    /** Whether automatic inventory handling should stand down
     *  ({@link InventoryStandDown}). */
    public static boolean providedElsewhere() {
        return InventoryStandDown.forAutomatic();
    }

    private static int heldSlot = -1;

    private static void forget() {
        held = null;
        heldCount = 0;
        heldSlot = -1;
    }

    /** Watches the selected hotbar slot every client tick. */
    @Mod.EventBusSubscriber(
            modid = "teldavo_config_ext",
            value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {

        private ClientHandler() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            try {
                Minecraft minecraft = Minecraft.m_91087_();
                LocalPlayer player = minecraft == null ? null : minecraft.f_91074_;
                if (player == null || minecraft.f_91073_ == null || minecraft.f_91072_ == null) {
                    forget();
                    return;
                }

                Inventory inventory = player.m_150109_();
                int selected = inventory.f_35977_;
                ItemStack current = inventory.m_36056_();
                boolean screenOpen =
                        minecraft.f_91080_ != null || player.f_36096_ != player.f_36095_;

                if (held != null && !held.m_41619_()) {
                    Kind kind = kindOf(
                            held.m_41720_() instanceof BlockItem, held.m_41614_(), held.m_41763_());
                    boolean go =
                            shouldRefill(
                                    isEnabled(),
                                    providedElsewhere(),
                                    screenOpen,
                                    heldSlot == selected,
                                    heldCount,
                                    current.m_41619_(),
                                    allowsKind(kind));
                    if (go) {
                        refill(minecraft, player, held, selected);
                        // Whether or not the swap was sent: one emptying, one
                        // decision.
                        forget();
                        return;
                    }
                }

                held = current.m_41619_() ? null : current.m_41777_();
                heldCount = current.m_41613_();
                heldSlot = selected;
            } catch (Throwable anything) {
                forget();
            }
        }
    }

    /**
     * Find the best spare in the player's inventory menu and swap it into the
     * selected hotbar slot.
     *
     * <p>"Best" means fewest items; among equal counts the first one found is
     * kept. Tools match by item alone, everything else by item and tags.
     *
     * <p>The swap is a {@link ClickType#SWAP} click on the spare with
     * {@code hotbarSlot} as the button, like pressing that slot's number key
     * over it.
     */
    private static void refill(Minecraft minecraft, LocalPlayer player, ItemStack wanted, int hotbarSlot) {
        if (hotbarSlot < 0 || hotbarSlot > LAST_HOTBAR_SLOT) {
            return;
        }

        boolean byItemOnly = wanted.m_41763_();
        boolean fromHotbar = mayTakeFromHotbar();

        Slot best = null;
        int bestCount = Integer.MAX_VALUE;
        for (Slot slot : player.f_36095_.f_38839_) {
            if (slot == null
                    || !slot.m_6659_()
                    || !(slot.f_40218_ instanceof Inventory)) {
                // Only active slots backed by the player's own inventory.
                continue;
            }

            int index = slot.getSlotIndex();
            if (index < 0 || index > LAST_STORAGE_SLOT || index == hotbarSlot) {
                continue;
            }
            if (!fromHotbar && index <= LAST_HOTBAR_SLOT) {
                continue;
            }

            ItemStack candidate = slot.m_7993_();
            if (candidate.m_41619_() || !slot.m_8010_(player)) {
                continue;
            }

            boolean matches =
                    byItemOnly
                            ? candidate.m_41720_() == wanted.m_41720_()
                            : ItemStack.m_150942_(candidate, wanted);
            if (!matches) {
                continue;
            }

            int available = candidate.m_41613_();
            if (available >= bestCount) {
                continue;
            }
            bestCount = available;
            best = slot;
        }

        if (best == null) {
            return;
        }

        minecraft.f_91072_.m_171799_(
                player.f_36095_.f_38840_, best.f_40219_, hotbarSlot, ClickType.SWAP, player);
    }
}
