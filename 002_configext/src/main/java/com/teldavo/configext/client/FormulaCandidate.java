/*
 * Chooses which unsolved formula question is highlighted at a given time and how bright it is.
 * unsolvedAmong collects the ids of visible unsolved questions in sorted order, and idAt picks one
 * of them by time through indexAt. glow gives a brightness that rises and falls once per DWELL
 * period, the same period at which indexAt moves on.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FormulaCandidate {

    private static final double DWELL = 0.38;

    private FormulaCandidate() {
    }

    public static int indexAt(double t, int count) {
        if (count <= 0) {
            return -1;
        }
        // advance by a stride of 7 candidates every dwell period (1 when count is a multiple of 7)
        long turn = (long) Math.floor(Math.max(0.0, t) / DWELL);
        // Because 7 is prime, stride 7 is coprime with any count not divisible by 7, so every
        // index is visited. With count 3, turns 0, 1 and 2 give 0, 7 % 3 = 1 and 14 % 3 = 2.
        long stride = (count % 7 == 0) ? 1L : 7L;
        long at = (turn * stride) % count;

        return (int) ((at + count) % count);
    }

    public static float glow(double t) {
        if (t < 0.0) {
            return 0f;
        }
        // phase runs from 0 to 1 across each dwell, so the sine envelope is 0 at a switch and
        // peaks mid-dwell; t = 0.19 gives phase 0.5 and envelope 1. The flicker factor stays
        // between 0.6 and 1.0.
        double phase = (t % DWELL) / DWELL;

        double envelope = Math.sin(Math.PI * phase);

        double flicker = 0.8 + 0.13 * Math.sin(t * 31.0) + 0.07 * Math.sin(t * 19.3 + 0.7);
        double lit = envelope * flicker;
        if (lit < 0.0) {
            lit = 0.0;
        }
        if (lit > 1.0) {
            lit = 1.0;
        }
        return (float) lit;
    }

    public static String idAt(double t, java.util.List<String> unsolvedIds) {
        if (unsolvedIds == null || unsolvedIds.isEmpty()) {
            return null;
        }
        int at = indexAt(t, unsolvedIds.size());
        if (at < 0 || at >= unsolvedIds.size()) {
            return null;
        }
        return unsolvedIds.get(at);
    }

    public static java.util.List<String> unsolvedAmong(
        List<ThemeBackgroundRenderer.Visible> onScreen) {
        List<String> ids = new ArrayList<>();
        if (onScreen == null) {
            return ids;
        }
        for (ThemeBackgroundRenderer.Visible v : onScreen) {
            if (v == null || v.question == null) {
                continue;
            }
            String id = v.question.id;
            if (id == null || id.isEmpty()) {
                continue;
            }
            // A failure in the solved check is swallowed, and the id is then kept as unsolved.
            try {
                if (FormulaProgress.isSolved(id)) {
                    continue;
                }
            } catch (Throwable ignored) {

            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        // Sorting makes the list, and so idAt's choice, independent of on-screen order.
        java.util.Collections.sort(ids);
        return ids;
    }
}
