package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shift+held-drag quick-move, state and decisions. One shift-click per crossed
 * slot.
 */
public final class InventoryDrag {
    private InventoryDrag() {}

    /** What a crossed slot should do. */
    public enum Action {
        NONE,
        QUICK_MOVE,
        COLLECT
    }

    /** Slot ids claimed this drag. Cleared on begin and on end. */
    private static final Set<Integer> VISITED = new LinkedHashSet<>();

    /** The button this drag started with, or -1 when nothing is held. */
    private static int activeButton = -1;

    /**
     * What a crossed slot does with an empty cursor.
     *
     * @param enabled    the feature is switched on
     * @param buttonHandled the config handles this button at all
     * @param vanillaDragging a vanilla split-drag is under way
     * @param cursorEmpty the cursor carries nothing
     * @param slotHasItem the crossed slot does
     * @param outputSlot  the slot only produces
     * @param alreadyVisited this slot has been claimed once this drag
     */
    public static Action decide(boolean enabled, boolean buttonHandled, boolean vanillaDragging,
                                boolean cursorEmpty, boolean slotHasItem, boolean outputSlot,
                                boolean alreadyVisited) {
        if (!enabled) return Action.NONE;
        if (!buttonHandled) return Action.NONE;
        if (vanillaDragging) return Action.NONE;
        if (!cursorEmpty) return Action.NONE;
        if (!slotHasItem) return Action.NONE;
        if (outputSlot) return Action.NONE;
        if (alreadyVisited) return Action.NONE;
        return Action.QUICK_MOVE;
    }

    /**
     * The same rules with the shift gate added.
     *
     * @param needsShift whether shift must be held to quick-move
     * @param shiftHeld  whether it is
     */
    public static Action decide(boolean enabled, boolean buttonHandled, boolean vanillaDragging,
                                boolean cursorEmpty, boolean slotHasItem, boolean outputSlot,
                                boolean alreadyVisited, boolean needsShift, boolean shiftHeld) {
        if (needsShift && !shiftHeld) return Action.NONE;
        return decide(enabled, buttonHandled, vanillaDragging, cursorEmpty,
                slotHasItem, outputSlot, alreadyVisited);
    }

    /**
     * What a crossed slot does while a stack is on the cursor. With shift it
     * quick-moves; otherwise the stack is collected only when it fits and the
     * slot would take the click.
     *
     * @param collectOn      collecting with a stack is switched on
     * @param leftButton     the drag is a left drag
     * @param vanillaDragging a vanilla split-drag is under way
     * @param sameItem       the slot and the cursor hold one kind
     * @param fits           the slot could take all of it
     * @param takesIt        the slot would take a click
     * @param shift          shift is held
     * @param alreadyVisited this slot has been claimed once this drag
     */
    public static Action decideHolding(boolean enabled, boolean collectOn, boolean leftButton,
                                       boolean vanillaDragging, boolean outputSlot,
                                       boolean sameItem, boolean fits, boolean takesIt,
                                       boolean shift, boolean alreadyVisited) {
        if (!enabled || !collectOn || !leftButton) return Action.NONE;
        if (vanillaDragging) return Action.NONE;
        if (outputSlot || !sameItem || alreadyVisited) return Action.NONE;
        if (shift) return Action.QUICK_MOVE;
        if (!fits || !takesIt) return Action.NONE;
        return Action.COLLECT;
    }

    /** A drag started with {@code button}. */
    public static void begin(int button) {
        activeButton = button;
        VISITED.clear();
        SPREAD.disarm();
    }

    /** The drag is over, whichever way it ended. */
    public static void end() {
        activeButton = -1;
        VISITED.clear();
        SPREAD.disarm();
    }

    /** The right-button spread state, disarmed with each drag's start and end. */
    public static final ContainerMouse.Spread SPREAD = new ContainerMouse.Spread();

    /** Claims {@code slotId}; false if it was already taken this drag. */
    public static boolean claim(int slotId) {
        return VISITED.add(slotId);
    }

    public static boolean isDragging() {
        return activeButton >= 0;
    }

    public static int claimedCount() {
        return VISITED.size();
    }

    // --- runtime configuration, read live ------------------------------------

    public static boolean isEnabled() {
        try {
            if (!Boolean.TRUE.equals(ExtendedConfig.DRAG_QUICK_MOVE_ENABLED.get())) return false;
            // Stands down when another mod provides this.
            return !providedElsewhere();
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Another mod provides the shift-held-drag. True means this one lets it. */
    public static boolean providedElsewhere() {
        return InventoryStandDown.forMouse();
    }

    /** Enabled on this one screen, unless something else handles dragging there. */
    public static boolean isEnabledOn(Object screen) {
        try {
            if (!Boolean.TRUE.equals(ExtendedConfig.DRAG_QUICK_MOVE_ENABLED.get())) return false;
            return !InventoryStandDown.forMouseOn(screen, ContainerMouse.Feature.DRAG);
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Whether shift must be held to quick-move. */
    public static boolean needsShift() {
        try {
            return !Boolean.FALSE.equals(ExtendedConfig.DRAG_NEEDS_SHIFT.get());
        } catch (Throwable notLoadedYet) {
            return true;
        }
    }

    /** Whether the right-button spread is switched on. */
    public static boolean spreadsOn() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.DRAG_SPREAD_WITH_RIGHT.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Whether dragging with a stack on the cursor collects into matches. */
    public static boolean collectsWithStack() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.DRAG_COLLECT_WITH_STACK.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Whether the config handles this button at all. */
    public static boolean handlesButton(int button) {
        try {
            if (button == 0) return Boolean.TRUE.equals(ExtendedConfig.DRAG_QUICK_MOVE_LEFT.get());
            if (button == 1) return Boolean.TRUE.equals(ExtendedConfig.DRAG_QUICK_MOVE_RIGHT.get());
            return false;
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }
}
