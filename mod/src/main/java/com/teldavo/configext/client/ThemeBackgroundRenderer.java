package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * The formulae floating on the themed background: a few of {@link FormulaBank}'s relations, each
 * rising slowly up the screen from a spot of its own and then giving way to another. Where each
 * one is at a moment follows from the clock alone ({@link #now}, the game's, which the quiz shares),
 * so {@link QaSession} can ask about one at the place it is seen.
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
    // Drawn at half scale (FormulaLift lifts them from there) and at most this opaque.
    private static final float SCALE = 0.5f;
    private static final float FAINT = 0.45f;

    /** The clock of the background and of the quiz (QaSession, FormulaLift, FormulaCandidate), in seconds. */
    public static double now() {
        return Util.m_137550_() / 1000.0;
    }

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
        double t = now();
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

    /**
     * Draws the formulae where {@link #visibleFormulae()} places them, each centred on its x, fading in
     * as it rises from the bottom and out towards the top. The one FormulaLift holds is left to it;
     * while the quiz can ask, the one {@link FormulaCandidate} steps to glows in its tier's colour.
     */
    public static void render(GuiGraphics g, Font font, double now) {
        List<Visible> shown = visibleFormulae();
        int h = Minecraft.m_91087_().m_91268_().m_85446_();
        String lifted = FormulaLift.liftedId();
        String lit = QaFeature.isAvailable() ? FormulaCandidate.idAt(now, FormulaCandidate.unsolvedAmong(shown)) : null;
        for (Visible v : shown) {
            if (v.question.id.equals(lifted)) continue;
            float glow = v.question.id.equals(lit) ? FormulaCandidate.glow(now) : 0f;
            double rise = Math.max(0, Math.min(1, (0.92 - v.y / h) / 0.84));
            float fade = (float) Math.sin(Math.PI * rise);
            int colour = Theme.lerp(Theme.TEXT_FAINT, FormulaTierLook.colourOf(v.question.tier), glow);
            drawFormula(g, font, v.question.relation, v.x, v.y, SCALE,
                    Theme.textAlpha(TextFx.apply(colour), fade * (FAINT + (1 - FAINT) * glow)));
        }
    }

    /** A formula's text centred on x, its top at y, at the scale given, edged as text over motion. */
    public static void drawFormula(GuiGraphics g, Font font, String text, double x, double y, float scale, int colour) {
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        pose.m_85837_(x, y, 0);
        pose.m_85841_(scale, scale, 1f);
        GroundText.styled(g, font, text, -font.m_92895_(text) / 2, 0, colour, 1f, null);
        pose.m_85849_();
    }
}
