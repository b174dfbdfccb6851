/*
 * Drives a client-side drag-to-build gesture. A use press on a block starts a drag in begin; each
 * tick, aim moves the end corner and refresh rebuilds the preview. A key release or a later press
 * commits through advance and finish, which send a BuilderPacket to the server. All state is
 * static and shared: the drag fields (start, end, base, face, blockHand and the flags) and the
 * preview arrays, which refresh fills in step with places. reset must run whenever a drag ends, a
 * screen takes over, or the player or world is gone. Choices are held as a clamped local copy, and
 * key bindings polled on the tick step through them.
 */
package com.teldavo.configext.builder;

import com.teldavo.configext.client.CustomConfigScreen;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BuilderClient {

    private BuilderClient() {
    }

    /**
     * Never edited in place: every caller copies it, changes the copy and hands it to change or
     * received, which store a clamped result.
     */
    static BuildChoices choices = new BuildChoices();

    /** The shape in effect for this drag: the held rule's, or the shortcut draw's. */
    static ShapeRule.Mode mode = ShapeRule.Mode.LINE;
    /**
     * Set by begin for every shape except SINGLE and cleared only by reset; while it is set, use
     * presses go to advance and attack presses cancel the drag.
     */
    static boolean active;
    /**
     * True from begin unless the two-click config is on; while it is true, releasing the use key
     * on the tick commits or starts rising, and advance ignores presses.
     */
    static boolean held;
    /** Height drag of a rising shape is in progress. */
    static boolean rising;
    /** This drag clears instead of placing. */
    static boolean clearing;
    /**
     * First corner as x, y, z, fixed by begin for the whole drag.
     */
    static int[] start;
    /**
     * Moving corner, starting as a clone of start; aim replaces it only when ShapeAim returns a
     * cell, so a null aim keeps the last one.
     */
    static int[] end;
    /**
     * A clone of end taken at the moment rising starts, passed to ShapeAim for the height drag;
     * null at other times.
     */
    static int[] base;
    static Direction face = Direction.UP;
    static InteractionHand blockHand;
    /** This drag was started with the rule in hand. */
    static boolean withRule;
    /**
     * Latches one use press so the repeated triggers of a key kept down neither begin nor advance
     * twice; the tick clears it once the use key is up.
     */
    private static boolean useTaken;
    /** The attack press was taken; its swing stays suppressed until the key is released. */
    private static boolean attackTaken;

    /** Ticks during which the menu keys are ignored. */
    static int menuRest;
    /**
     * places, fits, beyond, replacing and left always have the same length; index i of each array
     * describes places.get(i). All are empty when the shape is refused or no drag runs.
     */
    static List<int[]> places = List.of();
    static boolean[] fits = new boolean[0];
    /** Preview cells the held stack is too short to place. */
    static boolean[] beyond = new boolean[0];
    /** Preview cells the drag would clear to place. */
    static boolean[] replacing = new boolean[0];
    /** Preview cells the choices leave untouched. */
    static boolean[] left = new boolean[0];
    /**
     * Set when ShapeRule or ShapeCopies refuses the shape for exceeding its ceiling.
     */
    static boolean tooMany;
    /**
     * Default state of the held block item for the preview, or null when no block item is held.
     */
    static BlockState ghost;
    /**
     * Key of the last action-bar message refresh spoke; a new message goes out only when the key
     * differs, and setting it to "" forces the next one.
     */
    private static String shown = "";

    static void received(BuildChoices told) {
        // A null choice set falls back to defaults; unlike change, nothing is sent back to the
        // server.
        choices = (told == null ? new BuildChoices() : told.copy()).clamp();
        shown = "";
    }

    /** Change the choices and send them to the server. */
    static void change(BuildChoices changed) {
        choices = changed.copy().clamp();
        shown = "";
        PerkNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), new BuilderChoicesPacket(choices));
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // While a drag is active, an attack cancels it with a message. attackTaken then keeps
        // swallowing triggers of that same press until the tick sees the attack key released.
        if (event.isAttack()) {
            if (active || attackTaken) {
                if (active) cancel(player, true);
                attackTaken = true;
                event.setCanceled(true);
                event.setSwingHand(false);
            }
            return;
        }
        if (!event.isUseItem()) return;

        boolean rule = BuildersRuleItem.holdsRule(player);
        // To start a drag, the press needs a drawn shape, a block hand (unless clearing), no
        // entity under the crosshair and a block hit within the realm reach.
        if (!active) {
            ShapeRule.Mode drawn = choices.drawn(rule);
            if (drawn == null) return;
            // Clearing is only possible with the rule in hand and the clear key down.
            boolean wantClear = rule && BuilderKeys.CLEAR != null && BuilderKeys.CLEAR.m_90857_();
            InteractionHand hand = rule ? BuildersRuleItem.blockHand(player) : BuildersRuleItem.buildingHand(player);
            if (!wantClear && hand == null) return;
            if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.ENTITY) return;
            // A fresh ray pick out to the realm reach, so the aimed block can lie beyond the
            // crosshair's own target.
            HitResult far = player.m_19907_(BuilderRealm.reach(player), 1.0F, false);
            if (!(far instanceof BlockHitResult aimed) || far.m_6662_() != HitResult.Type.BLOCK) return;
            // A shortcut draw yields to blocks that answer the click themselves.
            if (!rule && answersClick(mc, player, aimed.m_82425_())) return;
            if (!ExtendedConfig.BUILDER_ENABLED.get()) {
                // Only a held rule says the builder is off, once per press.
                if (!useTaken && rule) say(player, Component.m_237115_("message.teldavo_config_ext.builder.off"));
                // A disabled builder drops any preview state left over.
                reset();
                return;
            }
            // The event is cancelled before the latch check, so repeated triggers of one press are
            // still kept from the game's own use handling.
            event.setCanceled(true);
            event.setSwingHand(false);
            if (useTaken) return;
            useTaken = true;
            begin(mc, player, aimed, drawn, hand, wantClear, rule);
            return;
        }

        // During a drag every use press is swallowed; only a new press, after the latch clears,
        // reaches advance.
        event.setCanceled(true);
        event.setSwingHand(false);
        if (useTaken) return;
        useTaken = true;
        advance(player);
    }

    /**
     * Whether a right click on the block does something of its own: a block entity, a menu,
     * a lever or one of the clickable block tags. Sneaking counts as no answer.
     */
    static boolean answersClick(Minecraft mc, LocalPlayer player, BlockPos pos) {
        // Sneaking reports no answer, so a sneaking click lets a shortcut draw start on any block.
        if (player.m_6144_()) return false;
        BlockState state = mc.f_91073_.m_8055_(pos);
        return state.m_155947_()
                || state.m_60750_(mc.f_91073_, pos) != null
                || state.m_204336_(BlockTags.f_13103_)
                || state.m_204336_(BlockTags.f_13036_)
                || state.m_204336_(BlockTags.f_13055_)
                || state.m_204336_(BlockTags.f_13093_)
                || state.m_204336_(BlockTags.f_13038_)
                || state.m_60734_() instanceof LeverBlock;
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Only with no screen open, a nonzero delta, sneaking and the rule in hand; a positive
        // delta steps the shape backward.
        if (player == null || mc.f_91080_ != null || event.getScrollDelta() == 0) return;
        if (!player.m_6144_() || !BuildersRuleItem.holdsRule(player)) return;
        cycle(player, true, event.getScrollDelta() > 0 ? -1 : 1);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            reset();
            return;
        }
        // Releasing a key frees its latch for the next press.
        if (!mc.f_91066_.f_92095_.m_90857_()) useTaken = false;
        if (!mc.f_91066_.f_92096_.m_90857_()) attackTaken = false;
        if (menuRest > 0) menuRest--;

        boolean rule = BuildersRuleItem.holdsRule(player);

        // Open the build menu; refused while a screen is open or the menu keys rest.
        if (BuilderKeys.MENU != null) {
            // Draining every queued click stops presses from piling up for later ticks.
            boolean pressed = false;
            while (BuilderKeys.MENU.m_90859_()) pressed = true;
            boolean staysOpen = ExtendedConfig.CLIENT_BUILDER_MENU_STAYS_OPEN.get();
            // A press is refused while any screen is open or menuRest is above zero. Unless the
            // config keeps the menu open, the key must also still read as down on this tick.
            if (pressed && mc.f_91080_ == null && menuRest == 0 && (staysOpen || BuilderKeys.MENU.m_90857_())) {
                // The drag is dropped silently so no stale preview outlives the screen.
                if (active) cancel(player, false);
                mc.m_91152_(new BuildMenuScreen());
            }
        }

        // The copies screen has its own key.
        if (BuilderKeys.COPIES != null) {
            boolean pressed = false;
            while (BuilderKeys.COPIES.m_90859_()) pressed = true;
            if (pressed && mc.f_91080_ == null && menuRest == 0) {
                if (active) cancel(player, false);
                mc.m_91152_(new BuildMenuScreen(true));
            }
        }

        // Cycling the shape happens whether the hand is empty or holding the rule.
        if (BuilderKeys.SHAPE != null) {
            while (BuilderKeys.SHAPE.m_90859_()) cycle(player, rule, 1);
        }

        if (BuilderKeys.UNDO != null) {
            while (BuilderKeys.UNDO.m_90859_()) send(BuilderPacket.history((byte) 2));
        }
        if (BuilderKeys.REDO != null) {
            while (BuilderKeys.REDO.m_90859_()) send(BuilderPacket.history((byte) 3));
        }

        if (BuilderKeys.PREVIOUS != null) {
            while (BuilderKeys.PREVIOUS.m_90859_()) {
                BuildChoices next = choices.copy();
                next.back();
                changeAndSay(player, next);
            }
        }

        if (BuilderKeys.OFF != null) {
            while (BuilderKeys.OFF.m_90859_()) {
                BuildChoices next = choices.copy();
                next.offAndBack();
                changeAndSay(player, next);
            }
        }

        if (BuilderKeys.REPLACE != null) {
            while (BuilderKeys.REPLACE.m_90859_()) {
                BuildChoices next = choices.copy();
                next.nextReplace();
                change(next);
                say(player, Component.m_237110_("message.teldavo_config_ext.builder.replace_now", replaceName(next)));
            }
        }

        // Open the settings screen on the building page, whatever is held.
        if (BuilderKeys.SETTINGS != null) {
            boolean pressed = false;
            while (BuilderKeys.SETTINGS.m_90859_()) pressed = true;
            if (pressed && mc.f_91080_ == null) {
                mc.m_91152_(CustomConfigScreen.onBuildingPage(null));
            }
        }

        // Everything below runs only during a drag.
        if (!active) return;
        // Drop the drag when the hand changes or a screen opens.
        if (!stillHolding(player) || mc.f_91080_ != null) {
            cancel(player, false);
            return;
        }

        aim(player);

        // Hold mode: a use-key release commits a flat shape or a rising one already in its height
        // phase. The first release of a rising shape instead freezes end into base and turns on
        // rising, and the next use press then commits through advance.
        if (held && !mc.f_91066_.f_92095_.m_90857_()) {
            held = false;
            if (!mode.rises() || rising) {
                finish(player);
                return;
            }
            rising = true;
            base = end.clone();
        }
        // Runs after aim so the preview matches the new end.
        refresh(mc, player);
    }

    /** Whether this hold is still on what it started: the rule, or the same building mode in the same hand. */
    private static boolean stillHolding(LocalPlayer player) {
        if (withRule) {
            // A clearing drag needs no block in hand.
            return BuildersRuleItem.holdsRule(player)
                    && (clearing || BuildersRuleItem.blockHand(player) == blockHand);
        }
        // A shortcut drag ends if the building mode changes, for example through the shape key, or
        // the block moves to another hand.
        return choices.buildingMode() == mode && BuildersRuleItem.buildingHand(player) == blockHand;
    }

    private static void begin(Minecraft mc, LocalPlayer player, BlockHitResult hit,
                              ShapeRule.Mode drawn, InteractionHand hand, boolean wantClear, boolean rule) {
        BlockPos block = hit.m_82425_();
        Direction side = hit.m_82434_();
        // Clearing works on what is there, so it draws from the block struck; only
        // building looks at the air the click reached into.
        BlockPos first = wantClear || mc.f_91073_.m_8055_(block).m_247087_()
                ? block : block.m_121945_(side);
        mode = drawn;
        start = new int[] {first.m_123341_(), first.m_123342_(), first.m_123343_()};
        end = start.clone();
        base = null;
        face = side;
        blockHand = hand;
        clearing = wantClear;
        withRule = rule;
        rising = false;
        // SINGLE commits at once and never sets active.
        if (mode == ShapeRule.Mode.SINGLE) {
            finish(player);
            return;
        }
        active = true;
        // With two clicks configured, held stays false, so releases do nothing and each press
        // moves the drag on through advance.
        held = !ExtendedConfig.CLIENT_BUILDER_TWO_CLICK.get();
        shown = "";
        refresh(mc, player);
    }

    private static void advance(LocalPlayer player) {
        // In hold mode, presses are ignored until the key is released.
        if (held) return; // first click still holding: let go to commit
        if (mode.rises() && !rising) {
            rising = true;
            base = end.clone();
            return;
        }
        finish(player);
    }

    private static void aim(LocalPlayer player) {
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F);
        // The face is passed as the ordinal of its axis; ShapeAim may return null to keep the
        // current end.
        int[] e = ShapeAim.end(mode, rising, start, base, face.m_122434_().ordinal(),
                new double[] {eye.f_82479_, eye.f_82480_, eye.f_82481_},
                new double[] {look.f_82479_, look.f_82480_, look.f_82481_},
                BuilderRealm.reach(player));
        if (e != null) end = e;
    }

    private static void finish(LocalPlayer player) {
        byte action = clearing ? (byte) 1 : (byte) 0;
        send(new BuilderPacket(action, BlockPos.m_121882_(start[0], start[1], start[2]),
                BlockPos.m_121882_(end[0], end[1], end[2]), (byte) mode.ordinal(),
                (byte) face.m_122411_(), blockHand != InteractionHand.OFF_HAND));
        // reset runs after send, so the packet is built from the drag's own fields.
        reset();
    }

    private static void cancel(LocalPlayer player, boolean say) {
        reset();
        if (say) say(player, Component.m_237115_("message.teldavo_config_ext.builder.cancelled"));
    }

    /**
     * Leaves start, end, face, blockHand, mode and withRule untouched; begin overwrites them
     * before they are read again.
     */
    static void reset() {
        active = false;
        held = false;
        rising = false;
        clearing = false;
        base = null;
        places = List.of();
        fits = new boolean[0];
        beyond = new boolean[0];
        replacing = new boolean[0];
        left = new boolean[0];
        tooMany = false;
        ghost = null;
        shown = "";
    }

    /** Step the rule's shape, or the building mode when no rule is held. */
    private static void cycle(LocalPlayer player, boolean rule, int step) {
        BuildChoices next = choices.copy();
        if (rule) {
            ShapeRule.Mode m = step > 0 ? next.ruleShape().next() : next.ruleShape().previous();
            next.shape = m.ordinal();
            change(next);
            say(player, Component.m_237110_("message.teldavo_config_ext.builder.mode", modeName(m)));
            return;
        }
        // The cycle covers every mode plus one extra slot at index -1, which modeName shows as off
        // when byIndex returns null for it. With 4 modes, count is 5. Stepping forward from mode 3
        // gives floorMod(5, 5) - 1 = -1, and stepping back from -1 gives floorMod(-1, 5) - 1 = 3.
        int count = ShapeRule.Mode.values().length + 1;
        int at = Math.floorMod(next.mode + 1 + step, count) - 1;
        next.choose(ShapeRule.Mode.byIndex(at));
        change(next);
        say(player, Component.m_237110_("message.teldavo_config_ext.builder.building_mode",
                modeName(next.buildingMode())));
    }

    static Component modeName(ShapeRule.Mode m) {
        return Component.m_237115_("message.teldavo_config_ext.builder.mode." + (m == null ? "off" : m.id));
    }

    static Component replaceName(BuildChoices c) {
        // replaceKind 1 reads as blocks, 2 as offhand, and any other value as all.
        String id = !c.replace ? "off"
                : c.replaceKind == 1 ? "blocks"
                : c.replaceKind == 2 ? "offhand" : "all";
        return Component.m_237115_("message.teldavo_config_ext.builder.replace." + id);
    }

    private static void changeAndSay(LocalPlayer player, BuildChoices next) {
        change(next);
        say(player, Component.m_237110_("message.teldavo_config_ext.builder.building_mode",
                modeName(next.buildingMode())));
    }

    static void send(BuilderPacket packet) {
        PerkNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), packet);
    }

    private static void say(LocalPlayer player, Component text) {
        player.m_5661_(text, true);
    }

    private static void refresh(Minecraft mc, LocalPlayer player) {
        boolean creative = player.m_150110_().f_35937_;
        // Block limits scaled by the player's realm.
        int most = BuilderRealm.most(player, BuilderLimits.mostFor(creative,
                ExtendedConfig.BUILDER_MOST_BLOCKS.get(),
                ExtendedConfig.BUILDER_MOST_BLOCKS_CREATIVE.get()));
        int mostAll = BuilderRealm.most(player, ExtendedConfig.BUILDER_MOST_WITH_COPIES.get());
        int reach = BuilderRealm.reach(player);
        List<int[]> shape = ShapeRule.places(mode, start, end,
                face.m_122434_().ordinal(), most, choices.shapeOptions());
        // Copies repeat the finished shape under their own ceiling; a clearing drag makes no copies.
        List<int[]> list = shape == null ? null : ShapeCopies.apply(shape, clearing ? null : choices, mostAll);
        if (list == null) {
            tooMany = true;
            places = List.of();
            fits = new boolean[0];
            beyond = new boolean[0];
            replacing = new boolean[0];
            left = new boolean[0];
            // Say once which limit refused it.
            String key = shape == null ? "too_large" : "too_large_copies";
            int limit = shape == null ? most : mostAll;
            // The limit is part of the key, so the same refusal is announced once per drag, and
            // again only if the limit changes.
            String words = key + ":" + limit;
            if (!words.equals(shown)) say(player, Component.m_237110_(
                    "message.teldavo_config_ext.builder." + key, limit));
            shown = words;
            return;
        }
        tooMany = false;
        // A clearing drag places nothing, so it needs no stack.
        ItemStack held = clearing || blockHand == null ? ItemStack.f_41583_ : player.m_21120_(blockHand);
        // Replacing counts only in creative, or in survival when the config allows it.
        BuildChoices strategy = choices.copy();
        // A working copy whose replace flag is narrowed: never while clearing, and in survival
        // only when the config allows it.
        strategy.replace = !clearing && choices.replace
                && (creative || ExtendedConfig.BUILDER_REPLACE_IN_SURVIVAL.get());
        BlockState placing = held.m_41720_() instanceof BlockItem blockItem
                ? blockItem.m_40614_().m_49966_() : null;
        Block offhand = player.m_21206_().m_41720_() instanceof BlockItem off
                ? off.m_40614_() : null;
        // An empty stack, as in clearing, or creative counts as unlimited; otherwise it is the
        // total of matching stacks across the two inventory lists countSame reads.
        int have = creative || held.m_41619_() ? Integer.MAX_VALUE : countSame(player, held);
        boolean[] ok = new boolean[list.size()];
        boolean[] past = new boolean[list.size()];
        boolean[] cleared = new boolean[list.size()];
        boolean[] passed = new boolean[list.size()];
        Vec3 eye = player.m_20299_(1.0F);
        double reachSq = (double) reach * reach;
        int filled = 0;
        for (int i = 0; i < list.size(); i++) {
            int[] p = list.get(i);
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            // Squared distance from the eye to the block centre against squared reach; with reach
            // 5, a centre more than 5 blocks away, over 25 squared, is out of reach.
            boolean near = eye.m_82557_(Vec3.m_82512_(pos)) <= reachSq;
            BlockState state = mc.f_91073_.m_8055_(pos);
            if (clearing) {
                // Clearing has no stock to run out: everything reached is a job.
                ok[i] = near && !state.m_60795_();
            } else {
                boolean empty = state.m_247087_();
                // A filled cell is breakable for replacing only with replace on and a block in
                // hand. It also must have no block entity, a non-negative value from m_60800_, and
                // not already be the block being placed.
                boolean breakable = !empty
                        && strategy.replace && placing != null
                        && !state.m_155947_()
                        && state.m_60800_(mc.f_91073_, pos) >= 0
                        && !state.m_60713_(placing.m_60734_());
                // whatAt answers 0 to leave the cell, 2 to clear it before placing, and any other
                // value to place directly.
                int what = strategy.whatAt(empty, breakable, offhand != null,
                        offhand != null && state.m_60713_(offhand));
                passed[i] = what == 0 && strategy.leftByChoice(empty, offhand != null);
                cleared[i] = near && what == 2;
                ok[i] = near && what != 0;
            }
            if (!ok[i]) continue;
            // Cells past the stack's count are marked as beyond it.
            past[i] = filled >= have;
            filled++;
        }
        places = list;
        fits = ok;
        beyond = past;
        replacing = cleared;
        left = passed;
        ghost = placing;
        // The key carries min(have, filled), so the message is repeated when the stack count
        // changes the shortfall.
        String words = mode.id + ":" + filled + ":" + list.size() + ":" + Math.min(have, filled);
        if (!words.equals(shown)) {
            Component text;
            if (clearing) {
                text = Component.m_237110_("message.teldavo_config_ext.builder.shape_clear",
                        modeName(mode), filled);
            } else if (have < filled) {
                text = Component.m_237110_("message.teldavo_config_ext.builder.shape_short",
                        modeName(mode), filled, have);
            } else {
                text = Component.m_237110_("message.teldavo_config_ext.builder.shape",
                        modeName(mode), filled);
            }
            say(player, text);
            shown = words;
        }
    }

    private static int countSame(LocalPlayer player, ItemStack probe) {
        int n = 0;
        for (ItemStack s : player.m_150109_().f_35974_) {
            // Sums the counts of every non-empty stack that matches the probe in both inventory
            // lists.
            if (!s.m_41619_() && ItemStack.m_150942_(s, probe)) n += s.m_41613_();
        }
        for (ItemStack s : player.m_150109_().f_35976_) {
            if (!s.m_41619_() && ItemStack.m_150942_(s, probe)) n += s.m_41613_();
        }
        return n;
    }

}
