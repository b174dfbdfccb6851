package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where the rows of UI > Controls sit on the page, and which group each one
 * is filed under.
 *
 * <p>Pure data, no Minecraft classes.
 */
public final class ControlsPage {

    public static final String TAB = "UI";
    public static final String SUB = "Controls";
    public static final String SECTION = "client.controls";

    public static final String GROUP_STEPS = "Scroll Steps";
    public static final String GROUP_GESTURES = "Gestures";

    /** The full path of the row that resets the whole page. */
    public static final String RESET_PATH = "ui.controls.resetAll";

    /** One paste: a path and the group it lands in. */
    public static final class Row {
        public final String path;
        public final String group;
        Row(String path, String group) { this.path = path; this.group = group; }
    }

    private static final List<Row> ROWS;

    static {
        List<Row> rows = new ArrayList<>();
        for (ScrollSteps.Slot s : ScrollSteps.Slot.values()) {
            rows.add(new Row(s.path(), GROUP_STEPS));
        }
        for (String g : new String[]{
                "rightClickFavourites",
                "shiftRightClickLocks",
                "holdToDrag",
                "typeToSearch",
                "hoverPinsTooltip",
                "hoverPinSeconds",
                "ctrlTabCyclesPages",
                "wheelOverRowSteps"
        }) {
            rows.add(new Row(SECTION + "." + g, GROUP_GESTURES));
        }
        ROWS = Collections.unmodifiableList(rows);
    }

    private ControlsPage() { }

    /** The rows, in display order. */
    public static List<Row> rows() {
        return ROWS;
    }

    /** True when a section walk with this tab and sub-tab is UI > Controls. */
    public static boolean isPage(String tab, String sub) {
        return TAB.equals(tab) && SUB.equals(sub);
    }

    /** The group this row files under, or null for a row this page does not take. */
    public static String groupOf(String path) {
        for (Row r : ROWS) {
            if (r.path.equals(path)) return r.group;
        }
        return null;
    }

    /**
     * Position within the page, or MAX_VALUE for a row it does not take.
     *
     * Steps come first, in slot order, then the gestures.
     */
    public static int orderOf(String path) {
        if (RESET_PATH.equals(path)) return -1;   // above every other row
        for (int i = 0; i < ROWS.size(); i++) {
            if (ROWS.get(i).path.equals(path)) return i;
        }
        return Integer.MAX_VALUE;
    }

    /** The groups in the order they are drawn. */
    public static List<String> groups() {
        return List.of(GROUP_STEPS, GROUP_GESTURES);
    }

    public static boolean isResetRow(String path) {
        return RESET_PATH.equals(path);
    }
}
