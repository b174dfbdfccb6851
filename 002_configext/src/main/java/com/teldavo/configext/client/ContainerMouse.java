package com.teldavo.configext.client;

/**
 * Decisions for the mouse handling in containers: whether Mouse Tweaks already
 * handles a feature, whether a right-drag spreads single items, and whether a
 * middle click sorts.
 */
public final class ContainerMouse {

    private ContainerMouse() {}

    /** Which Mouse Tweaks feature is asked about. */
    public enum Feature { DRAG, WHEEL }

    /**
     * Whether Mouse Tweaks handles this feature on the screen.
     *
     * @param installed whether Mouse Tweaks is installed
     * @param answersForItself whether the screen answers Mouse Tweaks for itself
     * @param containerScreen whether the screen is a container screen
     * @param switchedOffByScreen whether the screen switches Mouse Tweaks off
     * @param wheelOffByScreen whether the screen switches the wheel tweak off
     * @param feature the feature asked about
     */
    public static boolean mouseTweaksHandles(
            boolean installed, boolean answersForItself, boolean containerScreen,
            boolean switchedOffByScreen, boolean wheelOffByScreen, Feature feature) {
        if (!installed) return false;
        if (!answersForItself && !containerScreen) return false;
        if (switchedOffByScreen) return false;
        return feature != Feature.WHEEL || !wheelOffByScreen;
    }

    /**
     * Whether our handling stands down: another named mod is loaded, or Mouse
     * Tweaks is named and handles this here.
     */
    public static boolean standsDown(
            boolean anotherNamedModLoaded, boolean mouseTweaksNamed, boolean mouseTweaksHandlesHere) {
        return anotherNamedModLoaded || (mouseTweaksNamed && mouseTweaksHandlesHere);
    }

    /**
     * Whether a press arms a right-drag that spreads single items: the feature
     * is on, the right button was pressed while carrying a stack, outside the
     * creative catalogue, and nothing else handles it.
     */
    public static boolean armsSpread(
            boolean on, boolean rightButton, boolean carriedEmptyAtPress,
            boolean creativeCatalogue, boolean standsDown) {
        return on && rightButton && !carriedEmptyAtPress
                && !creativeCatalogue && !standsDown;
    }

    /**
     * Whether the drag puts an item into a slot: a stack is carried that is not
     * a bundle, and the slot is present, not an output, accepts the stack, is
     * empty or holds the same item, and is not full.
     */
    public static boolean spreadsInto(
            boolean carriedEmpty, boolean bundleHeld, boolean slotPresent,
            boolean outputSlot, boolean mayPlace, boolean emptyOrSame,
            boolean full) {
        return !carriedEmpty && !bundleHeld && slotPresent && !outputSlot
                && mayPlace && emptyOrSame && !full;
    }

    /**
     * Whether a middle click sorts: middle-click sorting and sorting are on, the
     * middle button was pressed, and vanilla is not copying the hovered stack.
     */
    public static boolean middleClickSorts(
            boolean middleClickOn, boolean sortOn, int button, boolean copies) {
        return middleClickOn && sortOn && button == MIDDLE_BUTTON && !copies;
    }

    /** Middle mouse button. */
    public static final int MIDDLE_BUTTON = 2;

    /** No slot under the cursor. */
    public static final int NO_SLOT = -1;

    public static final String MOUSE_TWEAKS_ID = "mousetweaks";

    // Mouse Tweaks API names.
    public static final String MT_SCREEN_INTERFACE = "yalter.mousetweaks.api.IMTModGuiContainer3Ex";
    public static final String MT_SCREEN_OFF_METHOD = "MT_isMouseTweaksDisabled";
    public static final String MT_SCREEN_NO_WHEEL_METHOD = "MT_isWheelTweakDisabled";
    public static final String MT_IGNORE_ANNOTATION = "yalter.mousetweaks.api.MouseTweaksIgnore";
    public static final String MT_NO_WHEEL_ANNOTATION = "yalter.mousetweaks.api.MouseTweaksDisableWheelTweak";

    /** Tracks a right-drag from its origin slot over the slots it enters. */
    public static final class Spread {

        private boolean armed;
        private int origin = NO_SLOT;
        private int last = NO_SLOT;
        /** The press itself does not spread. The first different slot does. */
        private boolean leftOrigin;

        public void arm(int originSlot) {
            armed = true;
            origin = originSlot;
            last = originSlot;
            leftOrigin = false;
        }

        public void disarm() {
            armed = false;
            origin = NO_SLOT;
            last = NO_SLOT;
            leftOrigin = false;
        }

        public boolean armed() { return armed; }

        /** The slots to fill on one step, and whether the game's own drag is set aside. */
        public static final class Step {

            public final boolean standGameAside;
            public final int[] slots;

            Step(boolean standGameAside, int[] slots) {
                this.standGameAside = standGameAside;
                this.slots = slots;
            }
        }

        private static final int[] NONE = new int[0];
        private static final Step NOTHING = new Step(false, NONE);

        /**
         * The cursor entered a slot. On first leaving the origin, the origin is
         * filled too.
         *
         * @param slot the slot under the cursor, {@link #NO_SLOT} for none
         */
        public Step enter(int slot) {
            if (!armed || slot == last) return NOTHING;
            last = slot;

            if (!leftOrigin) {
                leftOrigin = true;
                // Pressed off any slot: there is no origin to fill.
                if (origin == NO_SLOT) return new Step(true,
                        slot == NO_SLOT ? NONE : new int[]{slot});
                return new Step(true, slot == NO_SLOT
                        ? new int[]{origin} : new int[]{origin, slot});
            }
            return slot == NO_SLOT ? NOTHING : new Step(false, new int[]{slot});
        }
    }
}
