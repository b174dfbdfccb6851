/*
 * The menu gains a second DataSlot for the page count beside the existing pageData. It is filled
 * at construction and updated each time refreshFromAuthority stores its layout list. Page turns
 * and the whole-treasury request both set state and then call refreshFromAuthority, so all
 * counting, clamping and packet sends happen inside the layout hook. Sends are deduplicated by a
 * print of the layout kept in configExt$sentPrint, and configExt$sendNext forces one send right
 * after a request.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.TreasuryPackets;
import com.teldavo.configext.TreasuryPages;
import com.teldavo.configext.TreasuryPaging;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.cultivation.inventory.TreasuryMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds paging to the treasury menu: a synced page count, clamping of the
 * held page on every refresh, page turns from the server side, and, once
 * asked for, sending the whole treasury layout to the player by packet
 * whenever it changes.
 */
@Mixin(value = TreasuryMenu.class, remap = false)
public abstract class TreasuryMenuPagesMixin
        extends AbstractContainerMenu implements TreasuryPaging {

    @Shadow @Final private DataSlot pageData;
    @Shadow @Final private ServerPlayer serverPlayer;
    /** Page count synced to the client. */
    @Unique private DataSlot configExt$pageCount;

    protected TreasuryMenuPagesMixin(MenuType<?> type, int containerId) {
        super(type, containerId);
    }

    /**
     * Shadowed so page turns and the whole-treasury request can trigger the refresh that the
     * layout hook observes.
     */
    @Shadow public abstract void refreshFromAuthority();

    /**
     * Last counted page total. It starts at 6 and is what the count slot holds at construction and
     * what is reported while that slot is null.
     */
    @Unique
    private int configExt$pages = 6;
    @Unique
    private boolean configExt$wholeTreasury;
    /**
     * Print of the last layout sent; 0 until the first send.
     */
    @Unique
    private long configExt$sentPrint;
    /**
     * Set by a whole-treasury request so the next refresh sends even when the print matches
     * configExt$sentPrint.
     */
    @Unique
    private boolean configExt$sendNext;

    /**
     * At the constructor tail, the count slot is created holding configExt$pages and kept as what
     * m_38895_ returns. If this hook does not run, configExt$pageCount stays null and readers fall
     * back to configExt$pages.
     */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;"
                    + "Ljava/lang/String;Lnet/minecraft/core/BlockPos;)V",
            at = @At("TAIL"), remap = false, require = 0)
    private void configExt$addPageCount(int containerId, Inventory inventory,
            String sectId, BlockPos entryPos, CallbackInfo ci) {
        DataSlot count = DataSlot.m_39401_();
        count.m_6422_(configExt$pages);
        this.configExt$pageCount = this.m_38895_(count);
    }

    @Override
    public int configExt$pagesNow() {
        // Prefers the synced slot, then clamps to 1..1000. Example: a slot holding 0 reports 1,
        // and one holding 2500 reports 1000.
        int pages = this.configExt$pageCount != null
                ? this.configExt$pageCount.m_6501_() : configExt$pages;
        return Math.max(1, Math.min(1000, pages));
    }

    @Override
    public int configExt$pageNow() {
        // A negative held page reads as page 0.
        return Math.max(0, this.pageData.m_6501_());
    }

    /**
     * Counts the pages of the refreshed layout, clamps the held page to
     * them, and, when the whole treasury was asked for, sends the layout
     * to the player if it changed since the last send.
     */
    @ModifyVariable(method = "refreshFromAuthority", at = @At("STORE"), ordinal = 0,
            remap = false, require = 0)
    private List<ItemStack> configExt$measurePages(List<ItemStack> layout) {
        try {
            // Hooks the first List<ItemStack> local stored in refreshFromAuthority. A null layout
            // counts as zero stacks, and the result updates both the field and the synced slot.
            int pages = TreasuryPages.pagesOfShown(layout == null ? 0 : layout.size());
            this.configExt$pages = pages;
            if (this.configExt$pageCount != null) {
                this.configExt$pageCount.m_6422_(pages);
            }
            int page = this.pageData.m_6501_();
            // Pulls the held page back into range when the layout shrinks; pageData is written
            // only on a change.
            int held = TreasuryPages.clampPage(page, pages);
            if (held != page) {
                this.pageData.m_6422_(held);
            }
            // Sends happen only after configExt$sendWholeTreasury has set the flag, and only with
            // a serverPlayer and a non-null layout.
            if (this.configExt$wholeTreasury && this.serverPlayer != null
                    && layout != null) {
                long print = TreasuryPackets.Contents.print(layout);
                // A forced send or a changed print sends the full layout to this player alone. The
                // print is then remembered and the force cleared, so refreshes with an unchanged
                // layout send nothing.
                if (this.configExt$sendNext || print != this.configExt$sentPrint) {
                    // Copied to a local so the supplier lambda captures the player rather than the
                    // menu.
                    var player = this.serverPlayer;
                    PerkNetwork.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            TreasuryPackets.Contents.of(this.f_38840_, layout));
                    this.configExt$sentPrint = print;
                    this.configExt$sendNext = false;
                }
            }
        } catch (Throwable impossible) {
            // counting must never break a refresh
        }
        // The layout is always returned as received; this hook only observes it.
        return layout;
    }

    @Override
    public void configExt$goToPage(int page) {
        // Without a serverPlayer the page turn does nothing.
        if (this.serverPlayer == null) return;
        // Clamped against the current count before the refresh, which recounts and may clamp
        // again.
        this.pageData.m_6422_(TreasuryPages.clampPage(page, configExt$pagesNow()));
        this.refreshFromAuthority();
    }

    @Override
    public void configExt$sendWholeTreasury() {
        if (this.serverPlayer == null) return;
        // Nothing clears this flag, so every later refresh with a changed layout sends again.
        this.configExt$wholeTreasury = true;
        this.configExt$sendNext = true;
        this.refreshFromAuthority();
    }
}
