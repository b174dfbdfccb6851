/*
 * Adds mouse-drag behaviour to every container screen by injecting at the head of its click, drag,
 * release and close handlers, so vanilla's own handling still runs afterwards. A press resets drag
 * tracking in InventoryDrag and, for a right click, may arm InventoryDrag.SPREAD on the hovered
 * slot. Each drag event then takes one of three paths: spreading the carried stack over crossed
 * slots, acting on the hovered slot while a stack is carried, or quick-moving it with an empty
 * hand. Release and screen close both end the drag. Every move is made by calling the screen's own
 * m_6597_ with synthetic clicks, and every hook swallows any Throwable.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.ContainerMouse;
import com.teldavo.configext.client.InventoryDrag;
import com.teldavo.configext.client.InventoryStandDown;
import com.teldavo.configext.client.OutputSlots;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mouse-drag handling for container screens — see {@link ContainerMouse.Feature#DRAG}:
 * right-drag spreading, drag-to-quick-move, and collecting while holding a stack.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ContainerScreenDragMixin {

    @Shadow protected Slot f_97734_;   // hoveredSlot
    @Shadow protected boolean f_97738_; // isQuickCrafting
    @Shadow protected AbstractContainerMenu f_97732_; // menu
    @Shadow private int f_97718_;       // quickCraftingType
    @Shadow private boolean f_97719_;   // skipNextRelease

    /**
     * Shadowed click handler of the screen: every item move here goes through it as (slot, slot
     * id, button, click type), so the menu's usual click path applies it.
     */
    @Shadow protected abstract void m_6597_(Slot slot, int slotId, int button, ClickType clickType);

    /** Start drag tracking when a button goes down, arming the spread on a right click. */
    @Inject(method = "mouseClicked", at = @At("HEAD"))
    private void teldavo$startDrag(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Injected at HEAD without cancelling, so the original mouseClicked still runs after this
        // returns; the catch keeps a failure here from stopping it.
        try {
            // Called for every button before any check, so each press starts a fresh drag whether
            // or not a spread is later armed.
            InventoryDrag.begin(button);
            // Only the right button (1) can arm a spread, and only when the menu exists.
            if (button == 1 && this.f_97732_ != null) {
                boolean carriedEmpty = this.f_97732_.m_142621_().m_41619_();
                boolean on = InventoryDrag.spreadsOn();
                // Only consulted when spreading is on and a stack is carried.
                boolean stand = on && !carriedEmpty
                        && InventoryStandDown.forMouseOn(this, ContainerMouse.Feature.DRAG);
                if (ContainerMouse.armsSpread(on, true, carriedEmpty,
                        (Object) this instanceof CreativeModeInventoryScreen, stand)) {
                    // Armed with the hovered slot's index, or -1 when the cursor is over no slot.
                    InventoryDrag.SPREAD.arm(this.f_97734_ == null ? -1 : this.f_97734_.f_40219_);
                }
            }
        } catch (Throwable ignored) {
            // degrade silently: never let a drag mixin throw.
        }
    }

    /** End the drag the moment the button comes up. */
    @Inject(method = "mouseReleased", at = @At("HEAD"))
    private void teldavo$endDrag(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        try {
            // Runs for the release of any button, including ones this mixin never acted on.
            InventoryDrag.end();
        } catch (Throwable ignored) {
            // degrade silently: never let a drag mixin throw.
        }
    }

    /**
     * Checks run in priority order: an armed right-drag spread first, then the carried-stack path,
     * then the empty-hand quick-move chosen by InventoryDrag.decide. Each return only leaves this
     * injector; vanilla's mouseDragged still runs afterwards.
     */
    @Inject(method = "mouseDragged", at = @At("HEAD"))
    private void teldavo$dragToMove(double mouseX, double mouseY, int button, double dragX, double dragY,
                                      CallbackInfoReturnable<Boolean> cir) {
        try {
            Slot slot = this.f_97734_;

            // Armed right-drag: spread the carried stack over the slots crossed.
            if (button == 1 && InventoryDrag.SPREAD.armed()) { teldavo$spread(slot); return; }

            // Holding a stack: handled separately.
            if (this.f_97732_ != null && !this.f_97732_.m_142621_().m_41619_()) {
                teldavo$dragHolding(slot, button);
                return;
            }

            // Java evaluates every argument before decide runs, so InventoryDrag.claim is called
            // for the hovered slot on every drag that reaches here, whatever the other flags are;
            // for a null slot the && short-circuits and claim is skipped. The carried-empty
            // argument is always true here when the menu exists, since a carried stack returned
            // above.
            InventoryDrag.Action action = InventoryDrag.decide(
                    InventoryDrag.isEnabledOn(this),
                    InventoryDrag.handlesButton(button),
                    this.f_97738_,
                    this.f_97732_ != null && this.f_97732_.m_142621_().m_41619_(),
                    slot != null && slot.m_6657_(),
                    OutputSlots.leftAlone(slot),
                    slot != null && !InventoryDrag.claim(slot.f_40219_),
                    InventoryDrag.needsShift(),
                    Screen.m_96638_());
            // Any other action does nothing here; the null check guards the slot id read on the
            // next line.
            if (action != InventoryDrag.Action.QUICK_MOVE || slot == null) return;
            // vanilla's own shift-click.
            m_6597_(slot, slot.f_40219_, 0, ClickType.QUICK_MOVE);
        } catch (Throwable ignored) {
            // degrade silently: never let a drag mixin throw.
        }
    }

    /**
     * Dragging while holding a stack: either quick-moves the slot under the cursor
     * or collects it into the held stack, as {@link InventoryDrag#decideHolding} decides.
     */
    private void teldavo$dragHolding(Slot slot, int button) {
        // Creative screens and empty space return before claim is reached, so nothing is claimed
        // for them.
        if (slot == null || (Object) this instanceof CreativeModeInventoryScreen) return;
        ItemStack held = this.f_97732_.m_142621_();
        ItemStack there = slot.m_7993_();
        Player player = Minecraft.m_91087_().f_91074_;
        boolean same = slot.m_6657_() && ItemStack.m_150942_(there, held);
        // The cap is the smaller of the two limits: with limits 64 and 16, most is 16, so 10 held
        // plus 7 in the slot (17) does not fit, while 10 plus 6 does.
        int most = Math.min(held.m_41741_(), slot.m_5866_(held));
        boolean fits = same && held.m_41613_() + there.m_41613_() <= most;
        // A null player makes takesIt false instead of throwing.
        boolean takesIt = player != null && slot.m_5857_(held) && slot.m_8010_(player);
        // As in teldavo$dragToMove, claim is the last argument and is evaluated on every such
        // drag, whatever decideHolding returns.
        InventoryDrag.Action action = InventoryDrag.decideHolding(
                InventoryDrag.isEnabledOn(this), InventoryDrag.collectsWithStack(), button == 0,
                this.f_97738_, OutputSlots.leftAlone(slot), same, fits, takesIt,
                Screen.m_96638_(), !InventoryDrag.claim(slot.f_40219_));
        if (action == InventoryDrag.Action.QUICK_MOVE) {
            m_6597_(slot, slot.f_40219_, 0, ClickType.QUICK_MOVE);
        } else if (action == InventoryDrag.Action.COLLECT) {
            // two left-clicks: merge the slot into the held stack, then pick it back up.
            m_6597_(slot, slot.f_40219_, 0, ClickType.PICKUP);
            m_6597_(slot, slot.f_40219_, 0, ClickType.PICKUP);
        }
    }

    /** Advance the right-drag spread over the slot under the cursor.
     *  {@link InventoryDrag#SPREAD} decides which slots get one item. */
    private void teldavo$spread(Slot slot) {
        // The returned step carries the slot indices to fill now and whether vanilla's drag must
        // be kept out of the way.
        ContainerMouse.Spread.Step step = InventoryDrag.SPREAD.enter(slot == null ? -1 : slot.f_40219_);
        // Keep vanilla's own drag handling out of the way: skip its release and
        // cancel a right-button quick-craft in progress.
        if (step.standGameAside) {
            this.f_97719_ = true;
            if (this.f_97738_ && this.f_97718_ == 1) {
                this.f_97738_ = false;
            }
        }
        for (int index : step.slots) {
            // The hovered Slot is reused when its id matches; any other index in the step is
            // resolved through the menu.
            Slot target = slot != null && slot.f_40219_ == index ? slot : this.f_97732_.m_38853_(index);
            // Each slot is checked on its own in teldavo$placeOne, so one rejected slot does not
            // stop the rest.
            teldavo$placeOne(target);
        }
    }

    /** Place one item from the carried stack, but only where
     *  {@link ContainerMouse#spreadsInto} allows it. */
    private void teldavo$placeOne(Slot target) {
        // Read once per target rather than once per step, so each check sees the stack as the
        // previous click left it.
        ItemStack held = this.f_97732_.m_142621_();
        // A null target uses ItemStack.f_41583_ as its contents, so the checks below need no null
        // test of their own.
        ItemStack there = target == null ? ItemStack.f_41583_ : target.m_7993_();
        boolean emptyOrSame = there.m_41619_() || ItemStack.m_150942_(there, held);
        // An empty slot is never full; otherwise its count is compared with the slot's limit for
        // what it already holds.
        boolean full = target != null && !there.m_41619_() && there.m_41613_() >= target.m_5866_(there);
        if (!ContainerMouse.spreadsInto(held.m_41619_(), held.m_41720_() instanceof BundleItem,
                target != null, OutputSlots.leftAlone(target), target != null && target.m_5857_(held),
                emptyOrSame, full)) return;
        // Button 1 with PICKUP is a right click. target is dereferenced here, so this line depends
        // on spreadsInto refusing whenever its target-present flag is false.
        m_6597_(target, target.f_40219_, 1, ClickType.PICKUP);
    }

    /** Don't let a stale drag carry over when this screen closes mid-drag. */
    @Inject(method = "removed", at = @At("HEAD"))
    private void teldavo$forgetDragOnClose(CallbackInfo ci) {
        // Any failure is ignored, so closing the screen always proceeds.
        try { InventoryDrag.end(); } catch (Throwable ignored) {}
    }
}
