package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Styled player status bars (health/hunger/armour/air/xp) drawn with animation,
 * an optional damage-lag ghost, full colour control and stack/in-place layouts.
 *
 * <p>All output is gated on {@link ExtendedConfig#ENABLE_HUD_OVERRIDES} and the player bars module switch.
 */
public final class PlayerBarHud {

    /** The overlay instance to register. */
    public static final IGuiOverlay OVERLAY = PlayerBarHud::render;

    private PlayerBarHud() {}

    // ----- per-bar animation state ------------------------------------------------

    private static final class Track {
        final BarGlide glide = new BarGlide();
        /** Trailing "ghost" edge; negative until the first frame seeds it with the shown fraction. */
        float ghost = -1f;
    }

    private static final Track HEALTH = new Track();
    private static final Track HUNGER = new Track();
    private static final Track ARMOR = new Track();
    private static final Track AIR = new Track();
    private static final Track XP = new Track();
    private static final Track QI = new Track();

    /**
     * Per-frame snapshot shared by every bar drawn in one frame: the animation clock, the player the bars
     * were fed from, and whether that player is dying. Written only in {@code render}.
     */
    private static double frameClock;
    private static Object frameOwner;
    private static boolean frameDying;

    // ----- entry point -----------------------------------------------------------

    private static void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) {
        if (!hudOverridesOn()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (!enabled()) return;

        LocalPlayer player = mc.f_91074_;
        if (player.m_7500_() || player.m_5833_()) return; // no bars in creative/spectator

        // Publish this frame's snapshot so every bar uses the same clock and owner.
        frameClock = BarMotion.clock(player, partialTick);
        frameOwner = player;
        frameDying = player.m_21224_();

        Font font = mc.f_91062_;
        int dx = ExtendedConfig.PLAYER_BAR_X.get();
        int dy = ExtendedConfig.PLAYER_BAR_Y.get();
        boolean air = wantAir(player);
        boolean armor = wantArmor(player);

        if (ExtendedConfig.PLAYER_BAR_IN_PLACE.get()) {
            renderInPlace(g, font, player, screenWidth, screenHeight, dx, dy, air, armor);
        } else {
            renderStacked(g, font, player, screenHeight, dx, dy, air, armor);
        }
    }

    // ----- layouts ---------------------------------------------------------------

    /**
     * Stacked: rows in order Health (top), Hunger, Armour, Air, Xp (bottom), one per line, above the hotbar.
     * Each row labels itself and right-aligns its number (see {@link #drawRow}).
     */
    private static void renderStacked(GuiGraphics g, Font font, LocalPlayer player, int screenHeight, int dx, int dy,
            boolean air, boolean armor) {
        int barW = ExtendedConfig.PLAYER_BAR_WIDTH.get();
        int barH = ExtendedConfig.PLAYER_BAR_HEIGHT.get();
        int gap = ExtendedConfig.PLAYER_BAR_SPACING.get();
        int x = Math.max(0, dx);
        int rowH = barH + (showLabels() ? font.f_91964_ : 0);

        int rows = 0;
        if (wantHealth(player)) rows++;
        if (wantHunger(player)) rows++;
        if (armor) rows++;
        if (air) rows++;
        if (ExtendedConfig.PLAYER_BAR_XP_SHOW.get()) rows++;
        if (rows == 0) return;

        int total = rows * rowH + (rows - 1) * gap;
        int y = screenHeight - 40 - total + dy;

        if (wantHealth(player)) {
            float max = Math.max(1f, player.m_21233_());
            float cur = Math.max(0f, player.m_21223_());
            float absorb = player.m_6103_();
            int top = pulse(healthColor(player, true), player);
            int bot = pulse(healthColor(player, false), player);
            String value = number(cur, max) + (absorb > 0 ? " +" + trim(absorb) : "");
            drawRow(g, font, HEALTH, x, y, barW, barH, cur / max, top, bot, "Health", value);
            y += rowH + gap;
        }
        if (wantHunger(player)) {
            FoodData food = player.m_36324_();
            float cur = food.m_38702_();
            float sat = food.m_38722_();
            boolean starving = player.m_21023_(MobEffects.f_19612_);
            int top = starving ? 0xFF7A6A3A : ExtendedConfig.PLAYER_BAR_HUNGER_TOP.get();
            int bot = starving ? 0xFF3E351D : ExtendedConfig.PLAYER_BAR_HUNGER_BOTTOM.get();
            String value = number(cur, 20f) + (sat > 0 ? " +" + trim(sat) : "");
            drawRow(g, font, HUNGER, x, y, barW, barH, cur / 20f, top, bot, "Hunger", value);
            y += rowH + gap;
        }
        if (armor) {
            float cur = player.m_21230_();
            float max = Math.max(cur, 20f);
            drawRow(g, font, ARMOR, x, y, barW, barH, cur / max,
                    ExtendedConfig.PLAYER_BAR_ARMOR_TOP.get(),
                    ExtendedConfig.PLAYER_BAR_ARMOR_BOTTOM.get(),
                    "Armor", armorText(player, cur, max));
            y += rowH + gap;
        }
        if (air) {
            float cur = Math.max(0, player.m_20146_());
            float max = Math.max(1, player.m_6062_());
            drawRow(g, font, AIR, x, y, barW, barH, cur / max,
                    ExtendedConfig.PLAYER_BAR_AIR_TOP.get(),
                    ExtendedConfig.PLAYER_BAR_AIR_BOTTOM.get(),
                    "Air", Math.round(cur / max * 100) + "%");
            y += rowH + gap;
        }
        if (ExtendedConfig.PLAYER_BAR_XP_SHOW.get()) {
            drawProgressRow(g, font, player, x, y, barW, barH, false);
        }
    }

    /**
     * In place of the vanilla HUD: Health and Armour in the left column, Hunger and Air in the right column
     * (optionally mirrored), and the Xp/Qi row centred just above the hotbar.
     */
    private static void renderInPlace(GuiGraphics g, Font font, LocalPlayer player, int screenWidth, int screenHeight,
            int dx, int dy, boolean air, boolean armor) {
        int mid = screenWidth / 2;
        int leftX = mid - 91 + dx;
        int rightX = mid + 10 + dx;
        int rowW = 81;
        int baseY = screenHeight - 39 + dy - (showLabels() ? font.f_91964_ : 0); // captions sit above the bars
        int upperY = baseY - 10 - (showLabels() ? font.f_91964_ : 0);
        int h = Math.max(2, Math.min(9, ExtendedConfig.PLAYER_BAR_HEIGHT.get()));

        if (wantHealth(player)) { // HP bottom-left
            float max = Math.max(1f, player.m_21233_());
            float cur = Math.max(0f, player.m_21223_());
            float absorb = player.m_6103_();
            int top = pulse(healthColor(player, true), player);
            int bot = pulse(healthColor(player, false), player);
            String value = number(cur, max) + (absorb > 0 ? " +" + trim(absorb) : "");
            drawRow(g, font, HEALTH, leftX, baseY, rowW, h, cur / max, top, bot, "Health", value);
        }

        if (armor) {
            float cur = player.m_21230_();
            float max = Math.max(cur, 20f);
            drawRow(g, font, ARMOR, leftX, upperY, rowW, h, cur / max,
                    ExtendedConfig.PLAYER_BAR_ARMOR_TOP.get(),
                    ExtendedConfig.PLAYER_BAR_ARMOR_BOTTOM.get(),
                    "Armor", armorText(player, cur, max));
        }

        if (wantHunger(player)) {
            FoodData food = player.m_36324_();
            float cur = food.m_38702_();
            float sat = food.m_38722_();
            boolean starving = player.m_21023_(MobEffects.f_19612_);
            int top = starving ? 0xFF7A6A3A : ExtendedConfig.PLAYER_BAR_HUNGER_TOP.get();
            int bot = starving ? 0xFF3E351D : ExtendedConfig.PLAYER_BAR_HUNGER_BOTTOM.get();
            String value = number(cur, 20f) + (sat > 0 ? " +" + trim(sat) : "");
            drawRow(g, font, HUNGER, rightX, baseY, rowW, h, cur / 20f, top, bot, "Hunger", value, mirrorRight());
        }

        if (air) {
            float cur = Math.max(0, player.m_20146_());
            float max = Math.max(1, player.m_6062_());
            drawRow(g, font, AIR, rightX, upperY, rowW, h, cur / max,
                    ExtendedConfig.PLAYER_BAR_AIR_TOP.get(),
                    ExtendedConfig.PLAYER_BAR_AIR_BOTTOM.get(),
                    "Air", Math.round(cur / max * 100) + "%", mirrorRight());
        }

        if (ExtendedConfig.PLAYER_BAR_XP_SHOW.get()) { // XP/Qi just above the hotbar, centred
            drawProgressRow(g, font, player, mid - 91 + dx, screenHeight - 32 + dy, 182, Math.max(2, Math.min(5, h)),
                    false);
        }
    }

    /** XP/Qi progress row, shared by both layouts. Shows Qi instead of XP when configured and available. */
    private static void drawProgressRow(GuiGraphics g, Font font, LocalPlayer player, int x, int y, int w, int h, boolean mirrored) {
        if (ExtendedConfig.PLAYER_BAR_QI_INSTEAD_OF_XP.get() && QiReadout.available(player)) {
            long cur = QiReadout.current(player);
            long max = QiReadout.max(player);
            if (cur >= 0 && max > 0) {
                float frac = (float) ((double) cur / max);
                String label = "Qi";
                if (ExtendedConfig.PLAYER_BAR_QI_REALM_LABEL.get()) {
                    String realm = QiReadout.realmLabel(player);
                    if (realm != null && !realm.isEmpty()) label = realm;
                }
                String value = ExtendedConfig.PLAYER_BAR_SHOW_PERCENT.get()
                        ? Math.round(frac * 100) + "%"
                        : compact(cur) + "/" + compact(max);
                drawRow(g, font, QI, x, y, w, h, frac,
                        ExtendedConfig.PLAYER_BAR_QI_TOP.get(),
                        ExtendedConfig.PLAYER_BAR_QI_BOTTOM.get(),
                        label, value, mirrored);
                return;
            }
        }
        float frac = player.f_36080_;
        drawRow(g, font, XP, x, y, w, h, frac,
                ExtendedConfig.PLAYER_BAR_XP_TOP.get(),
                ExtendedConfig.PLAYER_BAR_XP_BOTTOM.get(),
                "Level " + player.f_36078_,
                player.f_36078_ + "  (" + Math.round(frac * 100) + "%)", mirrored);
    }

    /** Exact below 10000, otherwise {@link CompactNumber#bar(long)}. */
    private static String compact(long v) {
        return v < 10_000 ? Long.toString(v) : CompactNumber.bar(v);
    }

    // ----- drawing primitive -----------------------------------------------------

    /** Non-mirrored overload. */
    private static void drawRow(GuiGraphics g, Font font, Track track, int x, int y, int w, int h,
            float fraction, int top, int bottom, String label, String value) {
        drawRow(g, font, track, x, y, w, h, fraction, top, bottom, label, value, false);
    }

    /**
     * Draws one smoothed bar and its caption text.
     *
     * <p>With labels on, the caption sits above the bar; otherwise the number is centred inside it.
     * {@code right} makes the fill and ghost grow from the right edge.
     */
    private static void drawRow(GuiGraphics g, Font font, Track track, int x, int y, int w, int h,
                                float fraction, int top, int bottom, String label, String value, boolean right) {
        fraction = clamp01(fraction);

        // animate off => zero time constant, so the glide snaps to the target.
        boolean animate = animate();
        float shown = (float) track.glide.follow(fraction, frameClock, frameOwner,
                animate ? BarMotion.timeConstantMs() : 0, BarMotion.snapShare(), frameDying);
        float elapsedMs = (float) track.glide.lastElapsedMs(); // dt the glide actually used
        if (!animate || track.ghost < 0 || track.glide.lastWasFresh() || frameDying) {
            track.ghost = shown; // no trailing: ghost follows the fill
        } else if (track.ghost < shown) {
            track.ghost = shown; // the bar rose: ghost jumps up with it
        } else {
            // Ghost eases down at a fraction of the configured speed, so it trails the fill.
            float rate = (float) ExtendedConfig.PLAYER_BAR_ANIM_SPEED.get().doubleValue();
            track.ghost = ease(track.ghost, shown, rate * 0.35f, elapsedMs);
        }

        int barY = y + (showLabels() ? font.f_91964_ : 0); // captioned rows push the bar below the caption

        // Caption text: label left, number right.
        if (showLabels()) {
            g.m_280056_(font, label, x, y, textColor(), textShadow());
            if (showNumbers()) {
                int vw = font.m_92895_(value);
                g.m_280056_(font, value, x + w - vw, y, textColor(), textShadow());
            }
        }

        // Border ring, then background.
        g.m_280509_(x - 1, barY - 1, x + w + 1, barY + h + 1, ExtendedConfig.PLAYER_BAR_BORDER.get());
        g.m_280509_(x, barY, x + w, barY + h, ExtendedConfig.PLAYER_BAR_BACKGROUND.get());

        // Damage-lag ghost: the lost slice in a dim shade of the top colour.
        if (showGhost() && track.ghost > shown) {
            int gw = Math.round(w * track.ghost);
            if (right) g.m_280509_(x + w - gw, barY, x + w, barY + h, dim(top));
            else g.m_280509_(x, barY, x + gw, barY + h, dim(top));
        }

        // Two-tone fill: top colour on the upper half, bottom colour on the lower half.
        int fw = Math.round(w * shown);
        if (fw > 0) {
            int half = Math.max(1, h / 2);
            int x0 = right ? x + w - fw : x;
            int x1 = right ? x + w : x + fw;
            g.m_280509_(x0, barY, x1, barY + half, top);
            g.m_280509_(x0, barY + half, x1, barY + h, bottom);
        }

        // Without labels, the number is centred inside the bar.
        if (showNumbers() && !showLabels()) {
            int tw = font.m_92895_(value);
            int tx = x + (w - tw) / 2;
            int ty = barY + (h - font.f_91964_) / 2 + 1;
            g.m_280056_(font, value, tx, ty, textColor(), textShadow());
        }
    }

    /** Frame-rate-independent exponential ease toward a target ({@code deltaMs}-based). */
    private static float ease(float from, float to, float ratePerTick, float deltaMs) {
        float steps = deltaMs / 50f; // = one vanilla tick at 20 TPS, so the rate reads "fraction per tick"
        float f = 1f - (float) Math.pow(1f - clamp01(ratePerTick), steps);
        float next = from + (to - from) * f;
        return Math.abs(to - next) < 0.0005f ? to : next; // settle exactly once close enough
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    private static int dim(int argb) {
        int a = (argb >>> 24) & 0xFF;
        int r = ((argb >> 16) & 0xFF) / 3;
        int gg = ((argb >> 8) & 0xFF) / 3;
        int b = (argb & 0xFF) / 3;
        return (a << 24) | (r << 16) | (gg << 8) | b;
    }

    /** Percent, or {@code cur} alone / {@code cur/max} per the show-max setting. */
    private static String number(float cur, float max) {
        if (ExtendedConfig.PLAYER_BAR_SHOW_PERCENT.get()) {
            return Math.round(cur / Math.max(1f, max) * 100) + "%";
        }
        return ExtendedConfig.PLAYER_BAR_SHOW_MAX.get() ? trim(cur) + "/" + trim(max) : trim(cur);
    }

    private static String trim(float v) {
        return v == Math.rint(v) ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    // ----- visibility ------------------------------------------------------------

    /** Air shown: when enabled and either always on or the player is short of air. */
    private static boolean wantAir(LocalPlayer p) {
        if (!ExtendedConfig.PLAYER_BAR_AIR_SHOW.get()) return false;
        return ExtendedConfig.PLAYER_BAR_AIR_ALWAYS.get() || p.m_20146_() < p.m_6062_();
    }

    /** Hunger shown: when enabled, optionally hidden while the food level is full. */
    private static boolean wantHunger(LocalPlayer p) {
        if (!ExtendedConfig.PLAYER_BAR_HUNGER_SHOW.get()) return false;
        if (!ExtendedConfig.PLAYER_BAR_HUNGER_HIDE_FULL.get()) return true;
        return p.m_36324_().m_38702_() < 20;
    }

    /**
     * Health shown: when enabled, no other mod has hidden the hearts, and max health exceeds the
     * configured threshold (if any).
     */
    static boolean wantHealth(LocalPlayer p) {
        if (p == null) return false;
        try {
            if (!ExtendedConfig.PLAYER_BAR_HEALTH_SHOW.get()) return false;
            if (VanillaHudSuppressor.anotherModHidTheHearts()) return false;
            int above = ExtendedConfig.PLAYER_BAR_HEALTH_ONLY_ABOVE.get();
            return above <= 0 || p.m_21233_() > above;
        } catch (Exception configNotLoadedYet) {
            return false;
        }
    }

    private static boolean wantArmor(LocalPlayer p) {
        if (!ExtendedConfig.PLAYER_BAR_ARMOR_SHOW.get()) return false;
        return ExtendedConfig.PLAYER_BAR_ARMOR_ALWAYS.get() || p.m_21230_() > 0;
    }

    /** Player bars module switch; false while the config is not loaded. */
    public static boolean enabled() {
        try {
            return ExtendedConfig.PLAYER_BARS_ENABLE.get();
        } catch (Exception e) {
            return false;
        } // config not loaded yet
    }

    /** Whether the player bars take over the HUD: the HUD master switch and the module switch are both on. */
    public static boolean managesHud() {
        return hudOverridesOn() && enabled();
    }

    // ----- colours ---------------------------------------------------------------

    /**
     * Health gradient colour: poison and wither override the base colour; at low health the warn colour
     * (darkened for the bottom half) is used.
     */
    private static int healthColor(LocalPlayer p, boolean top) {
        if (p.m_21023_(MobEffects.f_19614_)) return top ? 0xFF5FBF4F : 0xFF2E7A28;
        if (p.m_21023_(MobEffects.f_19615_)) return top ? 0xFF4A4A4A : 0xFF242424;
        if (lowHealth(p)) {
            int warn = ExtendedConfig.PLAYER_BAR_HEALTH_WARN_COLOR.get();
            return top ? warn : darker(warn);
        }
        return top ? ExtendedConfig.PLAYER_BAR_HEALTH_TOP.get()
                : ExtendedConfig.PLAYER_BAR_HEALTH_BOTTOM.get();
    }

    /** True when health is at or below the configured warn percentage; a non-positive percentage disables it. */
    private static boolean lowHealth(LocalPlayer p) {
        int pct = ExtendedConfig.PLAYER_BAR_HEALTH_WARN_PCT.get();
        if (pct <= 0) return false;
        float max = Math.max(1f, p.m_21233_());
        return p.m_21223_() / max * 100f <= pct;
    }

    /** Alpha swing on a 1200ms cycle while health is low. */
    private static int pulse(int argb, LocalPlayer p) {
        if (!ExtendedConfig.PLAYER_BAR_HEALTH_PULSE.get() || !lowHealth(p)) return argb;
        double phase = (System.currentTimeMillis() % 1200) / 1200.0 * Math.PI * 2.0;
        float k = 0.775f + 0.225f * (float) Math.cos(phase); // 0.55..1.0
        int a = Math.round(((argb >>> 24) & 0xFF) * k);
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    private static int darker(int argb) {
        int a = (argb >>> 24) & 0xFF;
        int r = ((argb >> 16) & 0xFF) * 2 / 3;
        int gg = ((argb >> 8) & 0xFF) * 2 / 3;
        int b = (argb & 0xFF) * 2 / 3;
        return (a << 24) | (r << 16) | (gg << 8) | b;
    }

    private static String armorText(LocalPlayer p, float cur, float max) {
        String base = number(cur, max);
        if (!ExtendedConfig.PLAYER_BAR_ARMOR_TOUGHNESS.get()) return base;
        double tough = p.m_21133_(Attributes.f_22285_);
        return tough > 0 ? base + " (+" + trim((float) tough) + ")" : base;
    }

    /** Whether the right-column bars (in-place layout) fill from the right. */
    private static boolean mirrorRight() {
        return ExtendedConfig.PLAYER_BAR_MIRROR_RIGHT.get();
    }

    // ----- config accessors ------------------------------------------------------

    private static int textColor() {
        return ExtendedConfig.PLAYER_BAR_TEXT_COLOR.get();
    }

    private static boolean textShadow() {
        return ExtendedConfig.PLAYER_BAR_TEXT_SHADOW.get();
    }

    private static boolean animate() {
        return ExtendedConfig.PLAYER_BAR_ANIMATE.get();
    }

    private static boolean showGhost() {
        return ExtendedConfig.PLAYER_BAR_GHOST.get();
    }

    private static boolean showNumbers() {
        return ExtendedConfig.PLAYER_BAR_SHOW_NUMBERS.get();
    }

    private static boolean showLabels() {
        return ExtendedConfig.PLAYER_BAR_SHOW_LABELS.get();
    }

    /** The HUD master switch; false while the config is not loaded. */
    private static boolean hudOverridesOn() {
        try {
            return ExtendedConfig.ENABLE_HUD_OVERRIDES.get();
        } catch (Exception notLoadedYet) {
            return false;
        }
    }
}
