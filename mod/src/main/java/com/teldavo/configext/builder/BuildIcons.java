/*
 * Holds one fixed pixel picture per shape mode and turns a picture into the coordinates of its set
 * pixels. The pictures are put once, in a static block, into an EnumMap keyed by mode. The of
 * method looks a mode up and falls back to the cross, so it never returns null. Its result can be
 * handed straight to pixels, which scans the rows top to bottom and each row left to right. The
 * arrays returned are the ones held in the map and in OFF, not copies, so a caller that wrote into
 * one would change it for every later caller.
 */
package com.teldavo.configext.builder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The small pixel icons on the build menu's tiles: one 9×9 picture per shape mode, drawn as the
 * shape looks, and a cross for the off tile. An icon is its rows, '#' marking a set pixel.
 */
public final class BuildIcons {

    /**
     * The class has only static members, so no instance is ever made.
     */
    private BuildIcons() {
    }

    /** The off tile (no building mode): a cross. */
    private static final String[] OFF = {
            "#.......#",
            ".#.....#.",
            "..#...#..",
            "...#.#...",
            "....#....",
            "...#.#...",
            "..#...#..",
            ".#.....#.",
            "#.......#"
    };

    // The pictures are chosen here; nothing else in the mod draws these shapes.
    private static final Map<ShapeRule.Mode, String[]> ICONS = new EnumMap<>(ShapeRule.Mode.class);

    static {
        // Every picture is nine strings of nine characters each. This matters because pixels walks
        // each row by that row's own length: a shorter row would quietly give fewer pixels rather
        // than fail.
        ICONS.put(ShapeRule.Mode.SINGLE, new String[] {
                ".........",
                ".........",
                ".........",
                "...###...",
                "...###...",
                "...###...",
                ".........",
                ".........",
                "........."});
        ICONS.put(ShapeRule.Mode.LINE, new String[] {
                ".........",
                ".........",
                ".........",
                ".........",
                "#########",
                ".........",
                ".........",
                ".........",
                "........."});
        ICONS.put(ShapeRule.Mode.WALL, new String[] {
                ".........",
                "..#####..",
                "..#####..",
                "..#####..",
                "..#####..",
                "..#####..",
                "..#####..",
                "..#####..",
                "........."});
        ICONS.put(ShapeRule.Mode.FLOOR, new String[] {
                ".........",
                ".........",
                ".........",
                "...######",
                "..######.",
                ".######..",
                "######...",
                ".........",
                "........."});
        ICONS.put(ShapeRule.Mode.DIAGONAL_LINE, new String[] {
                "........#",
                ".......#.",
                "......#..",
                ".....#...",
                "....#....",
                "...#.....",
                "..#......",
                ".#.......",
                "#........"});
        ICONS.put(ShapeRule.Mode.DIAGONAL_WALL, new String[] {
                ".......##",
                "......###",
                ".....###.",
                "....###..",
                "...###...",
                "..###....",
                ".###.....",
                "###......",
                "##......."});
        ICONS.put(ShapeRule.Mode.SLOPE, new String[] {
                "........#",
                ".......##",
                "......###",
                ".....####",
                "....#####",
                "...######",
                "..#######",
                ".########",
                "#########"});
        ICONS.put(ShapeRule.Mode.BOX, new String[] {
                ".........",
                ".#######.",
                ".#######.",
                ".#######.",
                ".#######.",
                ".#######.",
                ".#######.",
                ".#######.",
                "........."});
        ICONS.put(ShapeRule.Mode.HOLLOW_BOX, new String[] {
                ".........",
                ".#######.",
                ".#.....#.",
                ".#.....#.",
                ".#.....#.",
                ".#.....#.",
                ".#.....#.",
                ".#######.",
                "........."});
        ICONS.put(ShapeRule.Mode.CIRCLE, new String[] {
                "...###...",
                ".##...##.",
                ".#.....#.",
                "#.......#",
                "#.......#",
                "#.......#",
                ".#.....#.",
                ".##...##.",
                "...###..."});
        ICONS.put(ShapeRule.Mode.CYLINDER, new String[] {
                "..#####..",
                ".#.....#.",
                "..#####..",
                ".#.....#.",
                ".#.....#.",
                ".#.....#.",
                ".#.....#.",
                ".#.....#.",
                "..#####.."});
        ICONS.put(ShapeRule.Mode.SPHERE, new String[] {
                "...###...",
                ".#######.",
                ".#######.",
                "#########",
                "#########",
                "#########",
                ".#######.",
                ".#######.",
                "...###..."});
        ICONS.put(ShapeRule.Mode.DOME, new String[] {
                ".........",
                ".........",
                ".........",
                "...###...",
                ".#######.",
                ".#######.",
                "#########",
                "#########",
                "#########"});
        ICONS.put(ShapeRule.Mode.PYRAMID, new String[] {
                "....#....",
                "....#....",
                "...###...",
                "...###...",
                "..#####..",
                "..#####..",
                ".#######.",
                ".#######.",
                "#########"});
        // This is the last mode put. Any mode left out of this block has no entry, so of gives the
        // cross for it, the same as for the off tile.
        ICONS.put(ShapeRule.Mode.CONE, new String[] {
                "....#....",
                "....#....",
                "...#.#...",
                "...#.#...",
                "..#...#..",
                "..#...#..",
                ".#.....#.",
                ".#.....#.",
                "..#####.."});
    }

    /** The icon of a mode; null (the off tile) gets the cross. */
    public static String[] of(ShapeRule.Mode mode) {
        // A null mode and a mode with no picture both end up as null here, and the next line turns
        // either one into the cross.
        String[] icon = mode == null ? null : ICONS.get(mode);
        return icon != null ? icon : OFF;
    }

    /** The set pixels of an icon, each as {x, y} counted from its top left. */
    public static Iterable<int[]> pixels(String[] icon) {
        // A new list is built on every call, so the caller may keep or change it. For example, the
        // cross's first row, "#.......#", gives {0,0} and {8,0}.
        List<int[]> out = new ArrayList<>();
        for (int y = 0; y < icon.length; y++) {
            // x counts characters within the row and y counts rows, so y grows downward from the
            // top left.
            for (int x = 0; x < icon[y].length(); x++) {
                // Any character other than '#' counts as blank, not only '.'.
                if (icon[y].charAt(x) == '#') out.add(new int[] { x, y });
            }
        }
        // A null icon fails earlier, at icon.length, with a NullPointerException. Icons taken from
        // of never hit this, because of never returns null.
        return out;
    }
}
