/*
 * Adds 540 extension slots and two synced integers to InventoryMenu, and sends shift-clicks that
 * vanilla left unmoved into those slots. The constructor hook records the owner and the
 * activeChannel flag, and builds the extension at once only when that flag is false; otherwise
 * teldavo$extend must be called later. teldavo$view stays null until teldavo$extend has finished.
 * The synced values feed teldavo$extendedRows and teldavo$unlockedMain when teldavo$server is
 * false; when it is true, those getters read ExtendedInventory directly.
 * teldavo$quickMoveIntoExtension hands the source stack to teldavo$moveIntoExtension, which scans
 * from teldavo$first across at most 540 entries of f_38839_.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.ExtendedInventory;
import com.teldavo.configext.client.ExtendedInventoryHandler;
import com.teldavo.configext.client.ExtendedInventoryMenuBridge;
import com.teldavo.configext.client.ExtendedInventorySlot;
import com.teldavo.configext.client.ExtendedInventorySync;
import com.teldavo.configext.client.ExtendedInventoryView;
import com.teldavo.configext.client.InventorySlots;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 扩展箱的本体所在地。
 *
 * <p>1. {@link InventoryMenu} 追加 540 个扩展槽；
 * 2. 扩展行数与已解锁槽数走 {@link ExtendedInventorySync} 两个同步位；
 * 3. 原版 {@code quickMoveStack} 未移动物品时，把 shift 点击的物品喂入扩展槽。</p>
 */
@Mixin(InventoryMenu.class)
public abstract class ExtendedInventoryMenuMixin extends AbstractContainerMenu implements ExtendedInventoryMenuBridge {

    /**
     * Player passed to the constructor; teldavo$extend uses it to look up the handler, and the
     * server-side unlocked count is read for it.
     */
    @Unique private Player teldavo$owner;
    /**
     * Copy of the constructor's activeChannel flag; when true, the getters and sync suppliers read
     * ExtendedInventory, and when false they use the received fields.
     */
    @Unique private boolean teldavo$server;
    /**
     * Non-null only after teldavo$extend has finished; it serves as the built marker checked by
     * teldavo$hasExtension, the slot lookups and the quick-move hook.
     */
    @Unique private ExtendedInventoryView teldavo$view;
    /**
     * Index into f_38839_ where the extension begins; set to -1 at construction and overwritten in
     * teldavo$extend.
     */
    @Unique private int teldavo$first;
    /** 客户端侧接收到的总可见行数（含前 3 行背包）。 */
    @Unique private int teldavo$rowsReceived;
    /** 客户端侧接收到的已解锁扩展槽数。 */
    @Unique private int teldavo$unlockedReceived;

    protected ExtendedInventoryMenuMixin(final MenuType<?> pType, final int pContainerId) {
        super(pType, pContainerId);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void teldavo$extendOnBuild(final Inventory inv,
                                         final boolean activeChannel,
                                         final Player owner,
                                         final CallbackInfo ci) {
        try {
            this.teldavo$owner = owner;
            this.teldavo$server = activeChannel;
            this.teldavo$first = -1;
            // With activeChannel true, construction adds nothing and the extension waits for an
            // explicit teldavo$extend call.
            if (!activeChannel) {
                teldavo$extend();
            }
        } catch (final Throwable t) {
            // 吞异常，保证 InventoryMenu 构造不被本 mod 阻断。
        }
    }

    /** 是否已建好扩展槽。 */
    @Override
    public boolean teldavo$hasExtension() {
        return teldavo$view != null;
    }

    /** 给当前 menu 追加扩展槽 + 客户端同步位。 */
    @Override
    public void teldavo$extend() {
        // A call after a successful build returns here, so the slots are not added a second time.
        if (teldavo$view != null) {
            return;
        }
        final ExtendedInventoryHandler handler = ExtendedInventory.handler(teldavo$owner);
        // With no handler for the owner, teldavo$view stays null, so a later call can still build
        // the extension.
        if (handler == null) {
            return;
        }
        final ExtendedInventoryView v = new ExtendedInventoryView();
        // Size of f_38839_ before the loop; teldavo$moveIntoExtension starts scanning at this
        // index.
        teldavo$first = this.f_38839_.size();
        // Each slot receives the handler, this menu and its index k from 0 to 539, with x taken
        // from ExtendedInventoryView.slotX(k).
        for (int k = 0; k < 540; k++) {
            this.m_38897_(new ExtendedInventorySlot(
                    handler, this, k,
                    ExtendedInventoryView.slotX(k),
                    -10000));
        }
        // On the server the supplier returns ExtendedInventory.totalRows(); on the client the
        // setter stores what arrives in teldavo$rowsReceived and the supplier echoes that field
        // back.
        this.m_38895_(ExtendedInventorySync.value(
                () -> teldavo$server ? ExtendedInventory.totalRows() : teldavo$rowsReceived,
                x -> teldavo$rowsReceived = x));
        // 同步已解锁扩展槽数，让客户端锁槽 & 解锁预览与服务端一致。
        this.m_38895_(ExtendedInventorySync.value(
                () -> teldavo$server
                        ? ExtendedInventory.unlockedMainFor(teldavo$owner)
                        : teldavo$unlockedReceived,
                x -> teldavo$unlockedReceived = x));
        // Set last, so the menu reports an extension only once the slots and sync values are in
        // place.
        teldavo$view = v;
    }

    /** 扩展槽起始索引；未建扩展槽时为 -1。 */
    @Override
    public int teldavo$firstExtendedSlot() {
        // Returns -1 while teldavo$view is null, even if teldavo$first was recorded by an extend
        // call that did not finish.
        return teldavo$view == null ? -1 : teldavo$first;
    }

    /** 当前可见扩展行数。 */
    @Override
    public int teldavo$extendedRows() {
        if (teldavo$server) {
            return ExtendedInventory.extendedRows();
        }
        // Zero or less means the row count has not been received yet.
        if (teldavo$rowsReceived <= 0) {
            return 0;
        }
        // The received value includes the 3 base inventory rows, so 8 received gives 5 extended
        // rows, and values from 1 to 3 clamp to 0.
        return Math.max(0, teldavo$rowsReceived - 3);
    }

    /** 已解锁扩展槽数。 */
    @Override
    public int teldavo$unlockedMain() {
        if (teldavo$server) {
            return ExtendedInventory.unlockedMainFor(teldavo$owner);
        }
        // This is gated on the rows value rather than teldavo$unlockedReceived, so the fallback
        // holds until the row count arrives.
        if (teldavo$rowsReceived <= 0) {
            return 27; // 服务端未把扩展槽信息同步下来的过渡态
        }
        return teldavo$unlockedReceived;
    }

    /** 扩展槽是否被锁。 */
    @Override
    public boolean teldavo$isLocked(final int extendedIndex) {
        // On the client this uses the 27 fallback until the rows value has arrived.
        return InventorySlots.isExtendedLocked(extendedIndex, teldavo$unlockedMain());
    }

    @Override
    public boolean teldavo$isActive(final int slotIndex, final boolean expanded) {
        final ExtendedInventoryView v = this.teldavo$view;
        // False while no extension exists; otherwise the view decides from slotIndex and expanded.
        return v != null && v.isActive(slotIndex, expanded);
    }

    @Override
    public ExtendedInventoryView teldavo$view() {
        return teldavo$view;
    }

    @Override
    public Player teldavo$owner() {
        return teldavo$owner;
    }

    /**
     * 把物品依次塞进扩展区（独立格子）。
     * 先填相同物品，再填空格；槽自带的 {@code mayPlace} 判存。
     *
     * @return 有移动返回 true
     */
    @Override
    public boolean teldavo$moveIntoExtension(final ItemStack stack) {
        final ExtendedInventoryView v = teldavo$view;
        // Nothing is moved without an extension, or with a null stack or one for which m_41619_
        // holds.
        if (v == null || stack == null || stack.m_41619_()) {
            return false;
        }
        final int fi = teldavo$first;
        // Caps the scan at the end of f_38839_, so a list shorter than teldavo$first + 540 is
        // never read past its size.
        final int fe = Math.min(this.f_38839_.size(), fi + 540);
        boolean moved = false;
        // The first pass runs only when m_41753_ holds, and it only tops up occupied slots whose
        // item passes ItemStack.m_150942_ against stack.
        if (stack.m_41753_()) {
            for (int i = fi; i < fe && !stack.m_41619_(); i++) {
                final Slot slot = this.f_38839_.get(i);
                if (!slot.m_5857_(stack)) {
                    continue;
                }
                final ItemStack sl = slot.m_7993_();
                if (sl.m_41619_() || !ItemStack.m_150942_(sl, stack)) {
                    continue;
                }
                // Trace: sx 64 with sl.m_41613_() 60 gives rm 4; with stack.m_41613_() at 10, mn
                // is 4, so sl grows by 4 and stack drops to 6.
                final int sx = Math.min(slot.m_5866_(sl), sl.m_41741_());
                final int rm = sx - sl.m_41613_();
                if (rm <= 0) {
                    continue;
                }
                final int mn = Math.min(rm, stack.m_41613_());
                sl.m_41769_(mn);
                stack.m_41774_(mn);
                slot.m_6654_();
                moved = true;
            }
        }
        // The second pass fills slots where m_6657_ is false and m_5857_ accepts the stack; both
        // loops stop early once m_41619_ holds for stack.
        for (int i = fi; i < fe && !stack.m_41619_(); i++) {
            final Slot slot = this.f_38839_.get(i);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                // c is the smaller of stack.m_41613_() and m_5866_(stack); for example, 100 and 64
                // give 64, and the rest is left for the next slot.
                final int c = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                if (c <= 0) {
                    continue;
                }
                slot.m_269060_(stack.m_41620_(c));
                slot.m_6654_();
                moved = true;
            }
        }
        return moved;
    }

    /** 原版 shift 点击未移动物品时，改为移入扩展槽。 */
    @Inject(method = "quickMoveStack", at = @At("RETURN"), cancellable = true)
    private void teldavo$quickMoveIntoExtension(final Player player,
                                                  final int index,
                                                  final CallbackInfoReturnable<ItemStack> cir) {
        try {
            // Without an extension, vanilla's result stands.
            if (this.teldavo$view == null) {
                return;
            }
            final ItemStack ret = cir.getReturnValue();
            if (ret != null && !ret.m_41619_()) {
                return; // 原版已移动物品
            }
            if (index < 0 || index >= 46) {
                // 仅处理原版 InventoryMenu 的槽
                return;
            }
            // Guards f_38839_.get against a list with fewer than 46 entries.
            if (index >= this.f_38839_.size()) {
                return;
            }
            final Slot src = this.f_38839_.get(index);
            if (!src.m_6657_()) {
                return;
            }
            final ItemStack sl = src.m_7993_();
            // origin keeps the pre-move state for the return value and the index-0 call, while
            // moveIntoExtension works on sl itself.
            final ItemStack origin = sl.m_41777_();
            if (!this.teldavo$moveIntoExtension(sl)) {
                return;
            }
            // Only index 0 gets m_40234_ with the current and original stacks, and, after the slot
            // update, m_36176_ on the player.
            if (index == 0) {
                src.m_40234_(sl, origin);
            }
            // An emptied sl is replaced by ItemStack.f_41583_; a partly moved one stays in place
            // and m_6654_ is called on the slot.
            if (sl.m_41619_()) {
                src.m_269060_(ItemStack.f_41583_);
            } else {
                src.m_6654_();
            }
            src.m_142406_(player, sl);
            if (index == 0) {
                player.m_36176_(sl, false);
            }
            // Returning the non-empty pre-move copy replaces vanilla's empty result, so the caller
            // sees that something moved.
            cir.setReturnValue(origin);
        } catch (final Throwable t) {
            // 吞异常，保留原版返回值
        }
    }
}
