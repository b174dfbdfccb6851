/*
 * Shows a ring of mode tiles with two side columns of buttons that edit a working copy of
 * BuildChoices. Every edit goes through changed(), which clamps the copy and hands it to
 * BuilderClient.change. m_7856_ computes the layout and fills the button and text lists; drawing
 * and click handling then read that layout, while the option buttons under the centre are rebuilt
 * from the current shape on every draw and click. In hold mode, m_86600_ and the release handlers
 * call letGo, which picks the tile under the pointer unless something was already clicked, then
 * closes; the clicked and closing flags stop a later release from choosing or closing a second
 * time. Mirror and radial coordinates are stored in half-block units, so an odd value means a
 * position halfway between two blocks.
 */
package com.teldavo.configext.builder;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.client.CustomConfigScreen;
import com.teldavo.configext.client.FitText;
import com.teldavo.configext.client.KitStyle;
import com.teldavo.configext.client.Theme;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * 构筑模式菜单：中间一圈模式格子，两侧是替换、镜像、阵列与环形的设置栏。
 *
 * 按住菜单键打开、松开时选中指针下的格子；固定打开时点击格子选择。
 *
 * 不暂停单机游戏。
 */
public final class BuildMenuScreen extends Screen {

    /**
     * Prefix for every translation key used here; word() and the Component calls append a suffix
     * such as "title" or "replace".
     */
    private static final String KEY = "screen.teldavo_config_ext.build_menu.";

    /**
     * 是否固定打开、不随按键松开：由配置开启，或由调用方指定。
     *
     * 固定打开时点击格子选择；再按菜单键、复制键或 Esc 关闭。
     */
    private final boolean staysOpen;

    /** 侧栏里可点击的按钮。 */
    private static final class Button {
        final int x, y, w, h;
        /**
         * label and on are read again on every draw, so a button's text and highlight follow
         * working without rebuilding the list; press runs on a left click.
         */
        final java.util.function.Supplier<String> label;
        final java.util.function.BooleanSupplier on;
        final Runnable press;

        Button(int x, int y, int w, int h, java.util.function.Supplier<String> label,
               java.util.function.BooleanSupplier on, Runnable press) {
            this.x = x; this.y = y; this.w = w; this.h = h;
            this.label = label; this.on = on; this.press = press;
        }

        boolean over(double mx, double my) {
            // The bounds are half-open: a point exactly at x + w or y + h is outside, so buttons
            // placed 1 pixel apart never both match one point.
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /** 不能按的一行文字。 */
    private static final class Words {
        final int x, y, w;
        final java.util.function.Supplier<String> text;

        Words(int x, int y, int w, java.util.function.Supplier<String> text) {
            this.x = x; this.y = y; this.w = w; this.text = text;
        }
    }

    /**
     * Both lists are cleared and refilled in m_7856_, so running it again replaces the entries
     * instead of adding duplicates.
     */
    private final List<Button> buttons = new ArrayList<>();
    private final List<Words> words = new ArrayList<>();

    /** 菜单开着时的选择副本；每改一次都交给 BuilderClient.change。 */
    private BuildChoices working;

    /**
     * Screen centre; tile centres from BuildMenuRules and the hit-test offsets in tileUnder are
     * relative to it.
     */
    private int cx;
    private int cy;
    /** 左、右侧栏各自的左边界和顶边。 */
    private int leftX, rightX, columnTop;
    /**
     * Recomputed on every draw; -1 means the pointer is over no tile, and the centre label then
     * falls back to the current mode.
     */
    private int hovered = -1;
    /** 已在关闭：之后的松手不再选择，也不再关一次。 */
    private boolean closing;

    public BuildMenuScreen() { this(false); }

    /**
     * @param leftOpen 为 true 时固定打开，不随按键松开而关闭。
     */
    public BuildMenuScreen(boolean leftOpen) {
        super(Component.m_237115_(KEY + "title"));
        // 配置只在打开时读一次。
        this.staysOpen = leftOpen || ExtendedConfig.CLIENT_BUILDER_MENU_STAYS_OPEN.get();
    }

    @Override
    protected void m_7856_() {
        // 读取主题配置；失败时沿用现有主题。
        try { Theme.loadFromConfig(); } catch (RuntimeException ignored) { }

        // 从当前选择复制一份来改。
        working = BuilderClient.choices.copy();

        cx = f_96543_ / 2;
        cy = f_96544_ / 2;
        // Example: with ringSide 200 and a screen width of 480, half is 100 and cx is 240, so
        // leftX = 240 - 100 - 10 - 100 = 30 and rightX = 350; each 100-wide column ends or starts
        // 10 pixels from the ring's edge.
        int half = BuildMenuRules.ringSide() / 2;
        leftX = cx - half - 10 - 100;
        rightX = cx + half + 10;
        columnTop = cy - half;

        buttons.clear();
        words.clear();

        // Rows advance 13 pixels while buttons are 12 high, which leaves a 1-pixel gap; an extra 4
        // pixels separates groups.
        int w = 100, row = 13, h = row - 1;
        int y = columnTop;

        // —— 左侧：怎么下笔 ——

        buttons.add(new Button(leftX, y, w, h,
                () -> word("replace"), () -> working.replace,
                () -> { working.replace = !working.replace; changed(); }));
        y += row;

        buttons.add(new Button(leftX, y, w, h,
                this::strategyWord, () -> working.replace,
                () -> {
                    // 轮换替换策略，并打开替换。
                    working.replaceKind = (working.replaceKind + 1) % 3;
                    working.replace = true;
                    changed();
                }));
        y += row + 4;

        buttons.add(new Button(leftX, y, w, h,
                () -> word("mirror"), () -> working.mirror,
                this::toggleMirror));
        y += row;

        // (100 - 2) / 3 = 32, so the X, Y and Z buttons start at offsets 0, 33 and 66 and end at
        // 98, with 1-pixel gaps between them.
        int third = (w - 2) / 3;
        // Bit 1, 2 and 4 of mirrorAxes stand for X, Y and Z; the XOR below flips only the clicked
        // axis.
        int[] axes = { 1, 2, 4 };
        String[] names = { "X", "Y", "Z" };
        for (int a = 0; a < 3; a++) {
            int bit = axes[a];
            String name = names[a];
            buttons.add(new Button(leftX + a * (third + 1), y, third, h,
                    () -> name,
                    () -> working.mirror && (working.mirrorAxes & bit) != 0,
                    () -> {
                        // Read before mirror is forced on, so pointNear runs only when this click
                        // is what turns mirroring on.
                        boolean wasOn = working.mirror;
                        working.mirrorAxes ^= bit;
                        working.mirror = true;
                        // 刚打开镜像时，把镜面挪到够得着的地方。
                        if (!wasOn) pointNear();
                        changed();
                    }));
        }
        y += row;

        buttons.add(new Button(leftX, y, w, h,
                () -> word("here"), () -> false,
                () -> {
                    // 镜面放到准星所指的方块，三个轴都设好；
                    // 保留原来是否落在两格之间。
                    BlockPos at = aimedAt();
                    // Only the parity of the X coordinate is checked, and that flag is passed to
                    // twice so the new position keeps the same whole-block or half-block
                    // alignment.
                    boolean between = (working.mirrorAt[0] & 1) != 0;
                    working.mirrorAt = BuildChoices.twice(at.m_123341_(), at.m_123342_(),
                            at.m_123343_(), between);
                    changed();
                }));
        y += row;
        buttons.add(new Button(leftX, y, w, h,
                () -> word("between"), () -> (working.mirrorAt[0] & 1) != 0,
                () -> {
                    // 在格子中心与两格之间切换（坐标以半格计）。
                    boolean between = (working.mirrorAt[0] & 1) != 0;
                    // Moves all three axes by one half-block. For example, a stored X of 10 (shown
                    // as 5) becomes 11 (shown as 5.5), and a second click returns it to 10.
                    for (int a = 0; a < 3; a++) working.mirrorAt[a] += between ? -1 : 1;
                    changed();
                }));
        y += row;
        // The text is rebuilt from mirrorAt on every draw, so it always shows the current mirror
        // position.
        words.add(new Words(leftX, y, w,
                () -> Component.m_237110_(KEY + "at",
                        show(working.mirrorAt[0]), show(working.mirrorAt[1]),
                        show(working.mirrorAt[2])).getString()));
        y += row + 4;

        // 撤销与重做各占半行。
        int halfW = (w - 1) / 2;
        // halfW = (100 - 1) / 2 = 49, so undo covers 49 pixels and redo starts 1 pixel later and
        // fills the remaining 50.
        buttons.add(new Button(leftX, y, halfW, h,
                () -> word("undo"), () -> false,
                () -> BuilderClient.send(BuilderPacket.history((byte) 2))));
        buttons.add(new Button(leftX + halfW + 1, y, w - halfW - 1, h,
                () -> word("redo"), () -> false,
                () -> BuilderClient.send(BuilderPacket.history((byte) 3))));
        y += row;

        // 打开设置的构筑页。
        buttons.add(new Button(leftX, y, w, h,
                () -> word("settings"), () -> false,
                () -> {
                    // clicked and closing are set before the screen is replaced, so a later
                    // release of the menu key neither picks a tile nor closes a second time;
                    // menuRest is set the same way as in m_7379_, which is not called on this
                    // path.
                    clicked = true;
                    closing = true;
                    BuilderClient.menuRest = 5;
                    if (f_96541_ != null) f_96541_.m_91152_(CustomConfigScreen.onBuildingPage(null));
                }));

        // —— 右侧：这一笔怎么铺开 ——

        y = columnTop;
        buttons.add(new Button(rightX, y, w, h,
                () -> word("array"), () -> working.array,
                this::toggleArray));
        y += row;
        // 阵列份数，以及每一步在三个轴上的位移。
        stepper(y, () -> Component.m_237110_(KEY + "count", working.arrayCount).getString(),
                d -> { working.array = true; working.arrayCount += d; }, false);
        String[] axis = { "X", "Y", "Z" };
        for (int a = 0; a < 3; a++) {
            y += row;
            // This per-iteration copy lets each lambda keep its own axis index.
            int i = a;
            stepper(y, () -> Component.m_237110_(KEY + "step", axis[i],
                    working.arrayStep[i]).getString(),
                    d -> { working.array = true; working.arrayStep[i] += d; }, true);
        }
        y += row + 4;

        buttons.add(new Button(rightX, y, w, h,
                () -> word("radial"), () -> working.radial,
                this::toggleRadial));
        y += row;
        stepper(y, () -> Component.m_237110_(KEY + "slices", working.radialSlices).getString(),
                d -> { working.radial = true; working.radialSlices += d; }, false);
        y += row;
        buttons.add(new Button(rightX, y, w, h,
                () -> word("alternate"),
                () -> working.radial && working.radialAlternate,
                () -> {
                    working.radialAlternate = !working.radialAlternate;
                    working.radial = true;
                    changed();
                }));
        y += row;
        buttons.add(new Button(rightX, y, w, h,
                () -> word("here"), () -> false,
                () -> {
                    // 环形中心放到准星所指的方块（只记 X、Z）。
                    BlockPos at = aimedAt();
                    // radialAt holds only X and Z, doubled into half-block units, so a centre set
                    // from this button is always on a whole block (an even value).
                    working.radialAt = new int[] { 2 * at.m_123341_(), 2 * at.m_123343_() };
                    changed();
                }));
        y += row;
        words.add(new Words(rightX, y, w,
                () -> Component.m_237110_(KEY + "centre",
                        show(working.radialAt[0]), show(working.radialAt[1])).getString()));
    }

    /** 形状选项的位与对应的文字键，按显示顺序排列。 */
    private static final int[] OPTIONS = {
            1, 16, 2,
            4, 8, 32
    };
    /**
     * Must keep the same length and order as OPTIONS; entry i gives the text for bit OPTIONS[i].
     */
    private static final String[] OPTION_WORDS = {
            "opt_hollow", "opt_filled", "opt_skeleton",
            "opt_corner", "opt_long_edge", "opt_equal"
    };

    /** 打开后点过按钮或格子：松手时不再按指针位置选择。 */
    private boolean clicked;
    /** 最近一次绘制时的鼠标位置。 */
    private double lastX, lastY;

    /** 选项对应的形状：正在用的构筑模式，没有就用规则的形状。 */
    private ShapeRule.Mode optionsShape() {
        // buildingMode may return null; in that case the rule's shape decides which options are
        // listed.
        ShapeRule.Mode m = working.buildingMode();
        return m != null ? m : working.ruleShape();
    }

    /** 中心下方的选项按钮，只列当前形状会读的选项。 */
    private java.util.List<Button> optionButtons() {
        java.util.List<Button> row = new java.util.ArrayList<>();
        // Only bits set in this mask get a button. The buttons are stacked 13 pixels apart,
        // starting 14 pixels below the centre, and each is 96 wide and centred on cx.
        int reads = ShapeRule.optionsFor(optionsShape());
        int w = 96, h = 12;
        int y = cy + 14;
        for (int i = 0; i < OPTIONS.length; i++) {
            int bit = OPTIONS[i];
            if ((reads & bit) == 0) continue;
            String words = OPTION_WORDS[i];
            row.add(new Button(cx - w / 2, y, w, h,
                    () -> word(words), () -> (working.options & bit) != 0,
                    () -> { working.options ^= bit; changed(); }));
            y += 13;
        }
        return row;
    }

    /** 右栏一行文字加一对加减按钮；tens 为 true 时按住 Shift 一次改 10。 */
    private void stepper(int y, java.util.function.Supplier<String> text,
                         java.util.function.IntConsumer by, boolean tens) {
        int h = 12;
        int small = h + 2;
        int w = 100;
        // The text gets 100 - 28 - 2 = 70 pixels; minus starts at rightX + 71 and plus at rightX +
        // 86, each 14 wide, which ends the row at the column's right edge.
        words.add(new Words(rightX, y, w - 2 * small - 2, text));
        buttons.add(new Button(rightX + w - 2 * small - 1, y, small, h,
                () -> "-", () -> false,
                () -> { by.accept(tens && m_96638_() ? -10 : -1); changed(); }));
        buttons.add(new Button(rightX + w - small, y, small, h,
                () -> "+", () -> false,
                () -> { by.accept(tens && m_96638_() ? 10 : 1); changed(); }));
    }

    /** 镜像总开关：打开时镜面太远就挪到准星处。 */
    private void toggleMirror() {
        working.mirror = !working.mirror;
        if (working.mirror) pointNear();
        changed();
    }

    /**
     * 镜面超出玩家够得着的距离时，移到准星所指的方块。
     */
    private void pointNear() {
        // The replacement position is always on a whole block (the parity flag is false), even if
        // the old one was between blocks.
        if (far(working.mirrorAt[0], working.mirrorAt[1], working.mirrorAt[2])) {
            BlockPos at = aimedAt();
            working.mirrorAt = BuildChoices.twice(at.m_123341_(), at.m_123342_(),
                    at.m_123343_(), false);
        }
    }

    /** 阵列开关：打开时若还没有位移，就沿面朝方向每步 10 格。 */
    private void toggleArray() {
        working.array = !working.array;
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        // A default step is set only when all three steps are zero, so a step the player already
        // set is kept when the array is toggled.
        boolean still = working.arrayStep[0] == 0 && working.arrayStep[1] == 0 && working.arrayStep[2] == 0;
        if (working.array && still && player != null) {
            net.minecraft.core.Direction facing = player.m_6350_();
            // The two components of the facing direction, each multiplied by 10, become the X and
            // Z steps; the Y step stays 0.
            working.arrayStep = new int[] { facing.m_122429_() * 10, 0, facing.m_122431_() * 10 };
        }
        changed();
    }

    /** 环形开关：打开时中心太远就移到准星处。 */
    private void toggleRadial() {
        working.radial = !working.radial;
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (working.radial && player != null
                && far(working.radialAt[0], (int) Math.floor(player.m_20186_()) * 2, working.radialAt[1])) {
            BlockPos at = aimedAt();
            working.radialAt = new int[] { 2 * at.m_123341_(), 2 * at.m_123343_() };
        }
        changed();
    }

    /** 以半格计的坐标是否超出玩家的触及距离；没有玩家时算不远。 */
    private boolean far(int x2, int y2, int z2) {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null) return false;
        // Halving turns half-block units back into blocks; for example, 21 becomes 10.5.
        double dx = x2 / 2.0 - player.m_20185_();
        double dy = y2 / 2.0 - player.m_20186_();
        double dz = z2 / 2.0 - player.m_20189_();
        double reach = BuilderRealm.reach(player);
        // Squared distances are compared to avoid a square root. For example, with reach 5, a
        // point 4 blocks along X and 3 along Y from the player gives 16 + 9 = 25, which is not
        // greater than 25, so it is not far.
        return dx * dx + dy * dy + dz * dz > reach * reach;
    }

    /** 准星打到的方块；什么都没打到就是脚下。 */
    private BlockPos aimedAt() {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null) return BlockPos.f_121853_;
        net.minecraft.world.phys.HitResult hit = player.m_19907_(
                BuilderRealm.reach(player), 1, false);
        // A hit is used only when it is a BlockHitResult whose type is BLOCK; any other result
        // falls through to the player's own position.
        if (hit instanceof net.minecraft.world.phys.BlockHitResult block
                && hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
            return block.m_82425_();
        }
        return player.m_20183_();
    }

    /** 2 倍格子 → 看得懂的坐标。 */
    private static String show(int twice) {
        // Even values are whole blocks and odd values get a ".5"; for example, 10 shows as "5" and
        // 11 shows as "5.5".
        return (twice & 1) == 0 ? Integer.toString(twice / 2)
                : ((twice < 0 ? "-" : "") + Math.abs(twice / 2) + ".5");
    }

    /** 限定取值范围后交给 BuilderClient。 */
    private void changed() {
        // clamp runs before every hand-off, so stepper and toggle edits reach BuilderClient only
        // after their values are limited to range.
        working.clamp();
        BuilderClient.change(working);
    }

    private static String word(String key) {
        return Component.m_237115_(KEY + key).getString();
    }

    private String strategyWord() {
        // Any value other than 1 or 2, including 0, shows the "all" strategy.
        switch (working.replaceKind) {
            case 1:  return word("strategy_blocks");
            case 2:  return word("strategy_offhand");
            default: return word("strategy_all");
        }
    }

    /** 指针下的格子序号；落在侧栏上时为 -1。 */
    private int tileUnder(double mx, double my) {
        // 侧栏可能压到格子的范围内，先排除。
        if (overColumn(mx, my)) return -1;
        // tileAt receives the offset from the screen centre, not absolute screen coordinates.
        return BuildMenuRules.tileAt(mx - cx, my - cy);
    }

    private boolean overColumn(double mx, double my) {
        // The numbers match the panels drawn in m_88315_ (x - 4, 108 wide, columnTop - 4, 143 + 8
        // high), so the blocked area is exactly the drawn column; change the two together.
        int top = columnTop - 4;
        int bottom = columnTop + 143 + 4;
        boolean inLeft = mx >= leftX - 4 && mx < leftX + 100 + 4;
        boolean inRight = mx >= rightX - 4 && mx < rightX + 100 + 4;
        return (inLeft || inRight) && my >= top && my < bottom;
    }

    private void choose(int tile) {
        // A negative tile means none, so a release over a column or off the ring closes the menu
        // without choosing.
        if (tile < 0) return;
        int mode = BuildMenuRules.modeOf(tile);
        // The choice and the hand-off to BuilderClient happen only when the mode actually changes,
        // but the action-bar message below is shown every time.
        if (mode != working.mode) {
            working.choose(ShapeRule.Mode.byIndex(mode));
            changed();
        }
        // 在动作栏显示当前构筑模式。
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_5661_(Component.m_237110_("message.teldavo_config_ext.builder.building_mode",
                    BuilderClient.modeName(working.buildingMode())), true);
        }
    }

    /** 松开菜单键：没点过东西就选指针下的格子，然后关闭。 */
    private void letGo(double mx, double my) {
        if (closing) return;
        // Once a button or tile has been clicked, releasing the key only closes the menu.
        if (!clicked) choose(tileUnder(mx, my));
        m_7379_();
    }

    /**
     * 按住打开时，每刻检查菜单键是否还按着（鼠标键与键盘键分开查）；
     * 松开了就按指针位置选择并关闭。
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        // Runs only in hold mode and only until closing is set, so one release leads to at most
        // one choice.
        if (!staysOpen && !closing && BuilderKeys.MENU != null && f_96541_ != null) {
            InputConstants.Key key = BuilderKeys.MENU.getKey();
            long window = f_96541_.m_91268_().m_85439_();
            boolean down;
            if (key.m_84868_() == InputConstants.Type.MOUSE) {
                down = GLFW.glfwGetMouseButton(window, key.m_84873_())
                        == GLFW.GLFW_PRESS;
            } else {
                // A negative key code counts as held, so this check never closes the menu for such
                // a key.
                down = key.m_84873_() < 0
                        || InputConstants.m_84830_(window, key.m_84873_());
            }
            if (!down) {
                // 把窗口里的光标位置换算成界面坐标。
                double mx = f_96541_.f_91067_.m_91589_()
                        * f_96543_ / f_96541_.m_91268_().m_85443_();
                double my = f_96541_.f_91067_.m_91594_()
                        * f_96544_ / f_96541_.m_91268_().m_85444_();
                letGo(mx, my);
            }
        }
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // 按住打开时，松开菜单键即选择并关闭。
        if (!staysOpen && BuilderKeys.MENU != null
                && BuilderKeys.MENU.m_90832_(keyCode, scanCode)) {
            // A key release carries no pointer position, so the one saved by the last draw is
            // used.
            letGo(lastX, lastY);
            return true;
        }
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 固定打开时，再按菜单键或复制键就关闭。
        boolean menuKey = BuilderKeys.MENU != null && BuilderKeys.MENU.m_90832_(keyCode, scanCode);
        boolean copiesKey = BuilderKeys.COPIES != null && BuilderKeys.COPIES.m_90832_(keyCode, scanCode);
        // In hold mode these presses are not handled here and go on to super.
        if (staysOpen && (menuKey || copiesKey)) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Order of checks: side buttons, then option buttons, then tiles. The first match wins, so
        // an option button that overlaps the centre takes the click before any tile.
        if (button == 0) {
            // 先看侧栏按钮。
            for (Button b : buttons) {
                if (b.over(mx, my)) {
                    b.press.run();
                    clicked = true;
                    return true;
                }
            }
            // 再看中心下方的选项按钮。
            for (Button b : optionButtons()) {
                if (b.over(mx, my)) {
                    b.press.run();
                    clicked = true;
                    return true;
                }
            }
            // 最后看圆内的模式格子；侧栏上的点不算。
            double dx = mx - cx, dy = my - cy;
            int reach = 102;
            // Only points within 102 pixels of the centre can pick a tile; the column check is
            // repeated here and again inside tileUnder.
            if (!overColumn(mx, my) && dx * dx + dy * dy <= (double) reach * reach) {
                int tile = tileUnder(mx, my);
                if (tile >= 0) {
                    choose(tile);
                    clicked = true;
                    // 固定打开时选完即关闭；按住打开的由松手关闭。
                    if (staysOpen) m_7379_();
                    return true;
                }
            }
        }
        // 按住打开时，吞掉菜单键对应的鼠标按下。
        if (!staysOpen && BuilderKeys.MENU != null && BuilderKeys.MENU.m_90830_(button)) return true;
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // Releasing a mouse button bound to the menu key ends hold mode at the release position.
        if (!staysOpen && BuilderKeys.MENU != null && BuilderKeys.MENU.m_90830_(button)) {
            letGo(mx, my);
            return true;
        }
        return super.m_6348_(mx, my, button);
    }

    @Override
    public void m_7379_() {
        // closing is set before super runs, so a tick or release handled afterwards cannot choose
        // or close again.
        closing = true;
        BuilderClient.menuRest = 5;
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Saved for m_7920_, which has no pointer position of its own.
        lastX = mouseX;
        lastY = mouseY;
        // 自己铺一层半透明暗色，不调用默认背景绘制。
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x60000000);

        hovered = tileUnder(mouseX, mouseY);
        int half = BuildMenuRules.ringSide() / 2;
        int tile = 22;

        boolean creative = f_96541_ != null && f_96541_.f_91074_ != null
                && f_96541_.f_91074_.m_150110_().f_35937_;
        int current = BuildMenuRules.tileOf(working.mode);

        for (int i = 0; i < BuildMenuRules.TILES; i++) {
            int[] c = BuildMenuRules.centre(i);
            int x = cx + c[0] - tile / 2;
            int y = cy + c[1] - tile / 2;
            ShapeRule.Mode m = ShapeRule.Mode.byIndex(BuildMenuRules.modeOf(i));
            // 生存模式下不允许的模式画成不可用；当前格与悬停格高亮。
            boolean allowed = creative || m == null || survivalAllows(m);
            KitStyle.button(g, null, x, y, tile, tile, "", allowed, i == current, i == hovered);

            // 用 2×2 的像素点画模式图标。
            int ink = !allowed ? Theme.TEXT_FAINT
                    : i == current ? Theme.TEXT_ON_ACCENT
                    : i == hovered ? Theme.NAV_TEXT_HOVER : Theme.NAV_TEXT;
            // The 18-pixel icon area is centred in the 22-pixel tile, 2 pixels in from each side;
            // each icon point is drawn as a 2×2 square.
            int ix = x + (tile - 18) / 2, iy = y + (tile - 18) / 2;
            for (int[] p : BuildIcons.pixels(BuildIcons.of(m))) {
                // The alpha bits are forced to full, so icons are opaque whatever theme color is
                // used.
                g.m_280509_(ix + 2 * p[0], iy + 2 * p[1],
                        ix + 2 * p[0] + 2, iy + 2 * p[1] + 2, ink | 0xFF000000);
            }
        }

        // 中心写悬停的模式名，没有悬停就写当前的。
        int shownTile = hovered >= 0 ? hovered : current;
        String name = BuilderClient.modeName(ShapeRule.Mode.byIndex(BuildMenuRules.modeOf(shownTile))).getString();
        // nameW = 2 × (80 - 11) - 8 = 130 pixels; the text is shortened to fit 122, which leaves 4
        // pixels of padding on each side.
        int nameW = 2 * (80 - tile / 2) - 8;
        KitStyle.panel(g, cx - nameW / 2, cy - 10, nameW, 20);
        // 名字太长就截断加省略号。
        String fitted = FitText.ellipsize(f_96547_, name, nameW - 8);
        g.m_280056_(f_96547_, fitted, cx - f_96547_.m_92895_(fitted) / 2, cy - 4, Theme.HEADER_TEXT, false);

        // 标题在圆上方，操作提示在圆下方；拿着规则物品时再写出规则的形状。
        String title = f_96539_.getString();
        g.m_280056_(f_96547_, title, cx - f_96547_.m_92895_(title) / 2,
                cy - half - 13 - 2, Theme.HEADER_TEXT, false);
        String hint = word(staysOpen ? "hint_click" : "hint_hold");
        g.m_280056_(f_96547_, hint, cx - f_96547_.m_92895_(hint) / 2,
                cy + half + 4, Theme.TEXT_MUTED, false);
        if (f_96541_ != null && f_96541_.f_91074_ != null
                && BuildersRuleItem.holdsRule(f_96541_.f_91074_)) {
            String rule = Component.m_237110_(KEY + "rule",
                    BuilderClient.modeName(working.ruleShape())).getString();
            // The rule line is placed one 13-pixel row below the hint.
            g.m_280056_(f_96547_, rule, cx - f_96547_.m_92895_(rule) / 2,
                    cy + half + 4 + 13, Theme.TEXT_MUTED, false);
        }

        // 两块地：左边怎么下笔，右边这一笔怎么铺开。
        int columnH = 143;
        KitStyle.panel(g, leftX - 4, columnTop - 4, 108, columnH + 8);
        KitStyle.panel(g, rightX - 4, columnTop - 4, 108, columnH + 8);

        for (Button b : buttons) {
            // Side buttons are always drawn enabled; only the highlight depends on on and on
            // hover.
            KitStyle.button(g, f_96547_, b.x, b.y, b.w, b.h, b.label.get(), true,
                    b.on.getAsBoolean(), b.over(mouseX, mouseY));
        }
        for (Words line : words) {
            // The text is shortened to the line width minus 4 and drawn 2 pixels in, leaving a
            // 2-pixel margin on each side.
            String text = FitText.ellipsize(f_96547_, line.text.get(), line.w - 4);
            g.m_280056_(f_96547_, text, line.x + 2, line.y + 2, Theme.TEXT_PRIMARY, false);
        }

        // 选项按钮最后画，盖在中心名字之上。
        for (Button b : optionButtons()) {
            KitStyle.button(g, f_96547_, b.x, b.y, b.w, b.h, b.label.get(), true,
                    b.on.getAsBoolean(), b.over(mouseX, mouseY));
        }
    }

    /** 不画默认背景。 */
    @Override
    public void m_280273_(GuiGraphics g) {
    }

    /**
     * If reading the config throws, every mode is treated as allowed; a null list allows none.
     * Modes are matched by their id.
     */
    private static boolean survivalAllows(ShapeRule.Mode m) {
        try {
            List<? extends String> allowed = ExtendedConfig.BUILDER_SURVIVAL_MODES.get();
            return allowed != null && allowed.contains(m.id);
        } catch (RuntimeException unread) {
            return true;
        }
    }
}
