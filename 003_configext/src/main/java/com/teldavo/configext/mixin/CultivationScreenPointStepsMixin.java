/*
 * Intercepts the start of a zhenyuan hold on the cultivation screen so that a Shift click spends a
 * whole configured step of points, then drains that step in request-sized pieces over later hold
 * ticks. The start handler reaches the screen's private spend and data methods by reflection, asks
 * AttributePointSteps how many points to spend, sends the first piece, and records the attribute
 * and the remainder on the screen instance. The tick handler sends one more piece per tick until
 * nothing is owed or a send fails. A third handler adds a grey hint line under the click-to-spend
 * tooltip line.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.AttributePointSteps;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.client.screen.CultivationScreen;
import com.teldavo.cultivation.cultivation.CultivationData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.common.ForgeConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Shift and Ctrl+Shift clicks raise an attribute by a configurable step of points. */
@Mixin(value = CultivationScreen.class, remap = false)
public abstract class CultivationScreenPointStepsMixin {

    /** Translation key of the tooltip line the step hint is placed under. */
    @Unique private static final String CONFIGEXT_CLICK_LINE =
            "zhenyuan.teldavo_cultivation.tooltip.click_to_spend";

    // Reflected handles to the screen's private spend and data methods, looked up once.
    @Unique private static Method configExt$spend;
    @Unique private static Method configExt$data;
    /**
     * Set before the lookup is tried, so a failed lookup is never retried and the handles stay
     * null for as long as the class is loaded.
     */
    @Unique private static boolean configExt$looked;
    // How many points one request may carry; looked up once.
    @Unique private static int configExt$perMessage;
    /** What this step still owes -- sent in pieces, because one request cannot carry it all. */
    @Unique private int configExt$stepAttr;
    /**
     * Zero means no step is in progress, and the tick handler acts only while this is positive.
     */
    @Unique private int configExt$stepPending;

    /**
     * Cancelling only after the first piece is accepted means that every early return, and any
     * exception, lets the screen's own hold start as usual.
     */
    @Inject(method = "startZhenyuanHold", at = @At("HEAD"), cancellable = true, remap = false,
            require = 0)
    private void configExt$spendAStep(int attr, CallbackInfo ci) {
        try {
            // Only a Shift click (optionally with Ctrl) takes a step; anything else is a normal hold.
            if (!Screen.m_96638_()) {
                return;
            }
            configExt$lookUp();
            if (configExt$spend == null || configExt$data == null) {
                return;
            }
            // The data method is invoked on this screen instance; a result that is null or is not
            // a CultivationData leaves the normal hold in place.
            Object data = configExt$data.invoke(this);
            if (!(data instanceof CultivationData cultivation)) {
                return;
            }
            // The last two arguments are the configured Shift and Ctrl+Shift steps, with 10 and 50
            // as fallbacks; AttributePointSteps combines them with the unallocated pool to get the
            // count.
            int points = AttributePointSteps.pointsFor(
                    true,
                    Screen.m_96637_(),
                    cultivation.getUnallocatedZhenyuan(),
                    configExt$step(ExtendedConfig.CLIENT_ATTRIBUTE_SHIFT_STEP, 10),
                    configExt$step(ExtendedConfig.CLIENT_ATTRIBUTE_CTRL_SHIFT_STEP, 50));
            if (points <= 0) {
                return;
            }
            // Send the first piece now; the rest follows on later ticks.
            int first = AttributePointSteps.nextMessage(points, configExt$perMessage);
            // Only a Boolean TRUE result continues. False, null or any other value abandons the
            // step before state is recorded. The first piece passes true as the third argument,
            // and later pieces pass false.
            if (!Boolean.TRUE.equals(configExt$spend.invoke(this, attr, first, true))) {
                return;
            }
            configExt$stepAttr = attr;
            // Example: for a 150-point step where nextMessage yields 64, 86 points stay pending
            // for later ticks.
            configExt$stepPending = points - first;
            ci.cancel();
        } catch (Throwable ignored) {
            // On any failure the normal hold goes ahead.
        }
    }

    /**
     * Runs at the head of every hold tick and sends at most one piece per call.
     */
    @Inject(method = "tickZhenyuanHold", at = @At("HEAD"), remap = false, require = 0)
    private void configExt$sendTheRest(CallbackInfo ci) {
        if (configExt$stepPending <= 0) {
            return;
        }
        try {
            int next = AttributePointSteps.nextMessage(configExt$stepPending, configExt$perMessage);
            // A failed send drops whatever is still owed.
            boolean sent = configExt$spend != null
                    && Boolean.TRUE.equals(configExt$spend.invoke(this, configExt$stepAttr, next, false));
            // Continuing the example, 86 pending with a 64 piece leaves 22, and the next tick
            // clears it. A null spend handle counts as a failed send.
            configExt$stepPending = sent ? configExt$stepPending - next : 0;
        } catch (Throwable unreadable) {
            configExt$stepPending = 0;
        }
    }

    /**
     * Swaps the line list passed to the tooltip call. The original list comes back unchanged when
     * there is no anchor line, when no step is positive, or on any error.
     */
    @ModifyArg(
            method = "renderZhenyuanTooltip",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/client/screen/CultivationScreen;bookComponentTooltip(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;Ljava/util/List;II)V"),
            index = 2,
            remap = false,
            require = 0)
    private List<Component> configExt$stepHint(List<Component> lines) {
        try {
            // The whole list is scanned, so if the click-to-spend line occurs more than once, the
            // hint goes under the last one.
            int at = -1;
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).m_214077_() instanceof TranslatableContents said
                        && CONFIGEXT_CLICK_LINE.equals(said.m_237508_())) {
                    at = i;
                }
            }
            if (at < 0) {
                return lines;
            }
            int shift = configExt$step(ExtendedConfig.CLIENT_ATTRIBUTE_SHIFT_STEP, 10);
            int both = configExt$step(ExtendedConfig.CLIENT_ATTRIBUTE_CTRL_SHIFT_STEP, 50);
            Component hint;
            // The key depends on which steps are positive: both, Shift only or Ctrl+Shift only.
            // When neither is positive, no hint is added.
            if (shift > 0 && both > 0) {
                hint = Component.m_237110_("configext.attribute_points.hint", shift, both);
            } else if (shift > 0) {
                hint = Component.m_237110_("configext.attribute_points.hint_shift", shift);
            } else if (both > 0) {
                hint = Component.m_237110_("configext.attribute_points.hint_ctrl_shift", both);
            } else {
                return lines;
            }
            // Inserting into a copy leaves the caller's list unmodified.
            List<Component> out = new ArrayList<>(lines);
            out.add(at + 1, hint.m_6881_().m_130940_(ChatFormatting.GRAY));
            return out;
        } catch (Throwable unreadable) {
            return lines;
        }
    }

    /**
     * Passes the config value, or the shipped default when the value object is null, through
     * AttributePointSteps.held. If reading throws, the shipped default is returned as is.
     */
    @Unique
    private static int configExt$step(ForgeConfigSpec.IntValue value, int shipped) {
        try {
            return AttributePointSteps.held(value == null ? shipped : value.get());
        } catch (Throwable notYet) {
            return shipped;
        }
    }

    /**
     * Both handles are set only after both methods are found and made accessible. Any failure
     * leaves both null.
     */
    @Unique
    private static void configExt$lookUp() {
        if (configExt$looked) {
            return;
        }
        configExt$looked = true;
        try {
            Method spend = CultivationScreen.class.getDeclaredMethod(
                    "spendZhenyuanPoints", int.class, int.class, boolean.class);
            spend.setAccessible(true);
            Method data = CultivationScreen.class.getDeclaredMethod("currentClientCultivationData");
            data.setAccessible(true);
            configExt$spend = spend;
            configExt$data = data;
        } catch (Throwable moved) {
            // Methods not found: steps stay off and the normal hold runs.
            configExt$spend = null;
            configExt$data = null;
        }
        // The per-request limit is read from a public static packet field, separately from the
        // method lookup. If it cannot be read, 64 is used.
        try {
            configExt$perMessage = Class.forName("com.teldavo.cultivation.network.SpendZhenyuanPacket")
                    .getField("MAX_AMOUNT_PER_PACKET")
                    .getInt(null);
        } catch (Throwable moved) {
            configExt$perMessage = 64;
        }
    }

}
