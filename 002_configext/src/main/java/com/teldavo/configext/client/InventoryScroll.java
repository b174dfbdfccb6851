package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Wheel quick-move on container screens. An outward notch shift-clicks the
 * hovered stack and matching stacks on its side; an inward notch, when
 * allowed, pulls matching stacks from the other side.
 *
 * <p>The moved item is the one under the cursor, and nothing else is touched.
 */
public final class InventoryScroll {
    private InventoryScroll() {}

    /** The most one notch may move, however a player typed the number. */
    private static final int MAX_SLOTS_PER_NOTCH = 64;

    /** What a notch should do. Pull waits for the permission. */
    public enum Action {
        NONE,
        PUSH,
        PULL
    }

    /**
     * What a notch should do.
     *
     * @param enabled       the feature is on
     * @param standDown     something else handles the wheel on this screen
     * @param cursorEmpty   there is nothing held
     * @param dragInProgress a drag or a shift-drag is running
     * @param slotPresent   a slot is under the cursor
     * @param slotHasItem   that slot holds something
     * @param outputSlot    it is a result slot
     * @param scrollingOut  the notch points outward
     * @param pullAllowed   the permission is granted
     */
    public static Action decide(boolean enabled, boolean standDown, boolean cursorEmpty,
                                boolean dragInProgress, boolean slotPresent, boolean slotHasItem,
                                boolean outputSlot, boolean scrollingOut, boolean pullAllowed) {
        if (!enabled) return Action.NONE;
        if (standDown) return Action.NONE;
        if (!cursorEmpty) return Action.NONE;
        if (dragInProgress) return Action.NONE;
        if (!slotPresent) return Action.NONE;
        if (!slotHasItem) return Action.NONE;
        if (outputSlot) return Action.NONE;
        if (scrollingOut) return Action.PUSH;
        return pullAllowed ? Action.PULL : Action.NONE;
    }

    /** Slots moved by one notch that covers {@code rawDelta} (> 1 means several). */
    public static int slotsForNotch(int configured, boolean scaleToSpeed, double rawDelta) {
        int slots = configured < 1 ? 1 : configured;
        if (scaleToSpeed) {
            int notches = (int) Math.ceil(Math.abs(rawDelta));
            if (notches > 1) slots *= notches;
        }
        return Math.min(slots, MAX_SLOTS_PER_NOTCH);
    }

    /** Whether a notch points outward: downward, or upward when inverted. */
    public static boolean isOutward(double delta, boolean inverted) {
        boolean down = delta < 0;
        return inverted != down;
    }

    // --- runtime configuration, read live ------------------------------------

    public static boolean isEnabled() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SCROLL_QUICK_MOVE_ENABLED.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    public static boolean isInverted() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SCROLL_QUICK_MOVE_INVERT.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    public static boolean isPullAllowed() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SCROLL_QUICK_MOVE_PULL.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** The far end first, instead of the near end. */
    public static boolean searchesFromLast() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SCROLL_QUICK_MOVE_FROM_LAST.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    public static int configuredSlotsPerNotch() {
        try {
            Integer value = ExtendedConfig.SCROLL_QUICK_MOVE_SLOTS.get();
            return value == null ? 1 : value;
        } catch (Throwable notLoadedYet) {
            return 1;
        }
    }

    public static boolean scalesWithSpeed() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SCROLL_QUICK_MOVE_SCALE.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Another mod provides the wheel-quick-move. True means this one lets it. */
    public static boolean providedElsewhere() {
        return InventoryStandDown.forMouse();
    }

    // --- the event ----------------------------------------------------------

    static boolean handle(AbstractContainerScreen<?> screen, double delta) {
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer player = client == null ? null : client.f_91074_;
        if (player == null || client.f_91072_ == null) return false;
        AbstractContainerMenu menu = screen.m_6262_();
        if (menu == null) return false;

        Slot hovered = screen.getSlotUnderMouse();
        Action action = decide(
                isEnabled(),
                InventoryStandDown.forMouseOn(screen, ContainerMouse.Feature.WHEEL)
                        || screen instanceof CreativeModeInventoryScreen,
                menu.m_142621_().m_41619_(),
                InventoryDrag.isDragging(),
                hovered != null,
                hovered != null && hovered.m_6657_(),
                hovered != null && OutputSlots.leftAlone(hovered),
                isOutward(delta, isInverted()),
                isPullAllowed());

        if (action == Action.NONE || hovered == null) return false;

        int budget = slotsForNotch(configuredSlotsPerNotch(), scalesWithSpeed(), delta);
        ItemStack wanted = hovered.m_7993_().m_41777_();

        return action == Action.PUSH
                ? push(client, player, menu, hovered, wanted, budget)
                : pull(client, player, menu, hovered, wanted, budget);
    }

    /** The hovered stack itself, then matching slots on the same side, until the budget runs out. */
    private static boolean push(Minecraft client, LocalPlayer player, AbstractContainerMenu menu,
                                Slot hovered, ItemStack wanted, int budget) {
        int moved = 0;
        if (movable(hovered, player)) {
            click(client, player, menu, hovered);
            moved++;
        }
        if (moved < budget) {
            moved += sweep(client, player, menu, hovered.f_40218_, true, hovered, wanted, budget - moved);
        }
        return moved > 0;
    }

    /** Matching slots on the other side only. */
    private static boolean pull(Minecraft client, LocalPlayer player, AbstractContainerMenu menu,
                                Slot hovered, ItemStack wanted, int budget) {
        return sweep(client, player, menu, hovered.f_40218_, false, hovered, wanted, budget) > 0;
    }

    private static int sweep(Minecraft client, LocalPlayer player, AbstractContainerMenu menu,
                             Container hoveredContainer, boolean sameSide, Slot skip,
                             ItemStack wanted, int budget) {
        if (budget <= 0 || wanted.m_41619_()) return 0;

        // Walk the menu's slots from either end, as configured.
        int count = menu.f_38839_.size();
        boolean backwards = searchesFromLast();
        int moved = 0;
        for (int step = 0; step < count && moved < budget; step++) {
            int index = backwards ? count - 1 - step : step;
            Slot slot = menu.f_38839_.get(index);
            if (slot == null || slot == skip) continue;
            if ((slot.f_40218_ == hoveredContainer) != sameSide) continue;
            if (!movable(slot, player)) continue;

            // Only slots holding the same item with the same tags.
            if (ItemStack.m_150942_(slot.m_7993_(), wanted)) {
                click(client, player, menu, slot);
                moved++;
            }
        }
        return moved;
    }

    private static boolean movable(Slot slot, LocalPlayer player) {
        // Active, filled, pickable, and not an output slot.
        try {
            return slot.m_6659_()
                    && slot.m_6657_()
                    && slot.m_8010_(player)
                    && !OutputSlots.leftAlone(slot);
        } catch (Throwable awkwardSlot) {
            return false;
        }
    }

    private static void click(Minecraft client, LocalPlayer player,
                              AbstractContainerMenu menu, Slot slot) {
        client.f_91072_.m_171799_(
                menu.f_38840_, slot.f_40219_, 0, ClickType.QUICK_MOVE, player);
    }

    // --- client subscriber --------------------------------------------------

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {
        private ClientHandler() {}

        @SubscribeEvent
        public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
            try {
                Screen screen = event.getScreen();
                if (!(screen instanceof AbstractContainerScreen<?>)) return;
                double delta = event.getScrollDelta();
                if (delta == 0) return;

                if (handle((AbstractContainerScreen<?>) screen, delta)) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
