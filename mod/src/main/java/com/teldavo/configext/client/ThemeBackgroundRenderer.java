package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;

/**
 * The formulae floating on the themed background: a few of {@link FormulaBank}'s relations, each
 * rising slowly up the screen from a spot of its own and then giving way to another. Where each
 * one is at a moment follows from the clock alone, so {@link QaSession} can ask about one at the
 * place it is seen.
 */
public final class ThemeBackgroundRenderer {

    private ThemeBackgroundRenderer() {}

    /** A formula on screen now: its question and where its text sits, in GUI pixels. */
    public static final class Visible {
        public final FormulaBank.Question question;
        public final double x;
        public final double y;

        Visible(FormulaBank.Question question, double x, double y) {
            this.question = question;
            this.x = x;
            this.y = y;
        }
    }

    // How many formulae float at once and how long each takes to rise: plain figures, chosen here.
    private static final int SLOTS = 5;
    private static final double RISE_SECONDS = 18.0;

    /** The formulae on the background now, one per slot. */
    public static List<Visible> visibleFormulae() {
        List<FormulaBank.Question> stated = new ArrayList<>();
        for (FormulaBank.Question q : FormulaBank.all()) {
            if (!q.relation.isEmpty()) stated.add(q);
        }
        List<Visible> out = new ArrayList<>();
        if (stated.isEmpty()) return out;

        Window window = Minecraft.m_91087_().m_91268_();
        int w = window.m_85445_();
        int h = window.m_85446_();
        double t = System.currentTimeMillis() / 1000.0;
        for (int slot = 0; slot < SLOTS; slot++) {
            // Slots are staggered so the formulae do not all turn over together.
            double phase = t / RISE_SECONDS + (double) slot / SLOTS;
            long round = (long) Math.floor(phase);
            double rise = phase - round;
            long n = round * SLOTS + slot;
            // A fresh question (stepped by the prime 7919) and column (by the golden ratio) each round.
            FormulaBank.Question q = stated.get((int) Math.floorMod(n * 7919L, (long) stated.size()));
            double column = (n * 0.6180339887) % 1.0;
            double x = w * (0.08 + 0.84 * column);
            double y = h * (0.92 - 0.84 * rise);
            out.add(new Visible(q, x, y));
        }
        return out;
    }
}
