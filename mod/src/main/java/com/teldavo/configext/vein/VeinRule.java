package com.teldavo.configext.vein;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The vein-mining rules shared by the client outline and the server mining, with no game state in them: the block
 * limit, the hunger cost, when a tool is spared, and the vein search itself over places given as {x, y, z}.
 */
public final class VeinRule {

    /** The range of the mostBlocks setting in ExtendedConfig. */
    static final int LEAST = 1;
    static final int MOST = 4096;

    private VeinRule() {}

    /** Whether a block place belongs to the vein. */
    @FunctionalInterface
    public interface Place {
        boolean test(int x, int y, int z);
    }

    /** A block limit held to the config's range, so a stray value from a server or a file cannot run unbounded. */
    public static int most(int most) {
        return Math.max(LEAST, Math.min(MOST, most));
    }

    /** The hunger setting is in hundredths of an exhaustion point per block; 0 costs nothing. */
    public static float exhaustion(int hundredths) {
        return Math.max(0, hundredths) / 100.0f;
    }

    /**
     * Whether a tool with this damage of this most damage must be spared: with one use or less left the next break
     * could take it.
     */
    public static boolean spare(int damage, int maxDamage) {
        // One use left as the margin is a plain choice; no figure for it is given anywhere.
        return maxDamage - damage <= 1;
    }

    /**
     * The vein from start: start itself first, then every place reachable through places the test accepts, nearest
     * first, at most most places in all. Neighbours are the six faces, plus the edges and corners (26 in all) when
     * corners is set. Start is taken as given; the callers have already checked it. Each place is tested once.
     */
    public static List<int[]> vein(int[] start, int most, boolean corners, Place place) {
        List<int[]> found = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        ArrayDeque<int[]> open = new ArrayDeque<>();
        found.add(start);
        seen.add(key(start[0], start[1], start[2]));
        open.add(start);
        while (!open.isEmpty() && found.size() < most) {
            int[] p = open.poll();
            for (int dx = -1; dx <= 1 && found.size() < most; dx++) {
                for (int dy = -1; dy <= 1 && found.size() < most; dy++) {
                    for (int dz = -1; dz <= 1 && found.size() < most; dz++) {
                        int apart = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                        if (apart == 0 || (!corners && apart > 1)) continue;
                        int x = p[0] + dx, y = p[1] + dy, z = p[2] + dz;
                        if (!seen.add(key(x, y, z)) || !place.test(x, y, z)) continue;
                        int[] next = {x, y, z};
                        found.add(next);
                        open.add(next);
                    }
                }
            }
        }
        return found;
    }

    // x and z in 26 bits each, y in 12, as a block position is packed into a long.
    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }
}
