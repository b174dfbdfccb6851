package com.teldavo.configext.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class QuickStack {

    // Player inventory indices: hotbar is 0..8, storage runs up to 35.
    private static final int LAST_STORAGE_SLOT = 35;
    private static final int LAST_HOTBAR_SLOT = 8;

    public static final String CATEGORY = "key.categories.teldavo_cultivation";
    public static KeyMapping DEPOSIT_KEY;
    public static KeyMapping TAKE_KEY;

    private QuickStack() {}

    /**
     * Move-predicate for deposit mode. Pure: the candidate-selection rule,
     * isolated so it can be exercised without a live player or menu.
     *
     * @param hasItem        the candidate slot holds a stack
     * @param isHotbar       the candidate slot is a hotbar slot
     * @param keepHotbar     {@code quickstackKeepHotbar} is on
     * @param matchingOnly   {@code quickstackMatchingOnly} is on
     * @param containerHasIt the player's stack type is already in the container
     */
    public static boolean shouldDeposit(boolean hasItem, boolean isHotbar,
                                        boolean keepHotbar, boolean matchingOnly,
                                        boolean containerHasIt) {
        if (!hasItem) return false;
        if (isHotbar && keepHotbar) return false;
        return !matchingOnly || containerHasIt;
    }

    /**
     * Move-predicate for restock mode. Pure.
     *
     * @param hasItem       the container slot holds a stack
     * @param playerHasType the player already carries that stack type
     */
    public static boolean shouldTake(boolean hasItem, boolean playerHasType) {
        return hasItem && playerHasType;
    }

    // --- config reads; each falls back to a default if the spec is not loaded yet ---

    public static boolean isEnabled() {
        // Never throws: if the spec is not loaded yet the answer is "off".
        try { return Boolean.TRUE.equals(ExtendedConfig.QUICKSTACK_ENABLED.get()); }
        catch (Throwable t) { return false; }
    }

    public static boolean matchingOnly() {
        try { return Boolean.TRUE.equals(ExtendedConfig.QUICKSTACK_MATCHING_ONLY.get()); }
        catch (Throwable t) { return true; }
    }

    public static boolean keepsHotbar() {
        try { return Boolean.TRUE.equals(ExtendedConfig.QUICKSTACK_KEEP_HOTBAR.get()); }
        catch (Throwable t) { return true; }
    }

    /**
     * Whether quick stacking is already provided by something else; when it
     * is, these handlers stay inert. Currently never the case.
     */
    public static boolean providedElsewhere() {
        return false;
    }

    private static boolean available() {
        return isEnabled() && !providedElsewhere();
    }

    // --- handlers, called from the ScreenEvent.KeyPressed subscriber ---
    // Each returns true when at least one slot was moved. Returning false
    // leaves the key free for vanilla handling.

    static boolean deposit(AbstractContainerScreen<?> screen) {
        return run(screen, true);
    }

    static boolean take(AbstractContainerScreen<?> screen) {
        return run(screen, false);
    }

    private static boolean run(AbstractContainerScreen<?> screen, boolean depositing) {
        if (!available()) return false;                  // off -> vanilla keeps the key
        if (screen instanceof CreativeModeInventoryScreen) return false;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc == null ? null : mc.f_91074_;
        if (player == null || mc.f_91072_ == null) return false;
        AbstractContainerMenu menu = screen.m_6262_();
        if (menu == null) return false;
        // Never fight a cursor stack.
        if (!menu.m_142621_().m_41619_()) return false;

        List<Slot> playerSlots = new ArrayList<>();
        List<Slot> containerSlots = new ArrayList<>();
        for (Slot slot : menu.f_38839_) {
            if (slot == null || !slot.m_6659_()) continue;
            // Only the player's own inventory, and only slots 0..35. Other
            // player-inventory indices (armor, offhand) are skipped.
            if (slot.f_40218_ instanceof Inventory) {
                int idx = slot.getSlotIndex();
                if (idx >= 0 && idx <= LAST_STORAGE_SLOT) playerSlots.add(slot);
            } else if (!(slot instanceof ResultSlot) && !(slot instanceof MerchantResultSlot)) {
                containerSlots.add(slot);
            }
        }
        // Nothing to move between.
        if (playerSlots.isEmpty() || containerSlots.isEmpty()) return false;

        return depositing
                ? move(mc, player, menu, playerSlots, containerSlots, true)
                : move(mc, player, menu, containerSlots, playerSlots, false);
    }

    /**
     * Shift-clicks every slot of {@code fromSlots} that passes the mode's
     * predicate, matching against a snapshot of the stack types in
     * {@code toSlots}.
     */
    private static boolean move(Minecraft mc, LocalPlayer player, AbstractContainerMenu menu,
                                List<Slot> fromSlots, List<Slot> toSlots, boolean depositing) {
        // Restocking always matches; depositing matches only when configured.
        boolean matchOnly = !depositing || matchingOnly();
        boolean keepHotbar = keepsHotbar();

        // Snapshot of the destination's stack types. Stacks are copied in:
        // the slot objects mutate in place.
        List<ItemStack> containerTypes = new ArrayList<>();
        for (Slot slot : toSlots) {
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_()) containerTypes.add(stack.m_41777_());
        }

        int moved = 0;
        for (Slot slot : fromSlots) {
            ItemStack stack = slot.m_7993_();    // live view; never trusted back
            boolean containerHasIt = matchOnly && holds(containerTypes, stack);
            boolean go = depositing
                    ? shouldDeposit(!stack.m_41619_(), isHotbar(slot),
                                    keepHotbar, matchOnly, containerHasIt)
                    : shouldTake(!stack.m_41619_(), containerHasIt);
            if (!go) continue;
            if (!slot.m_8010_(player)) continue;
            mc.f_91072_.m_171799_(
                    menu.f_38840_, slot.f_40219_, 0, ClickType.QUICK_MOVE, player);
            moved++;                                 // counts clicks sent
        }
        return moved > 0;
    }

    private static boolean isHotbar(Slot slot) {
        if (!(slot.f_40218_ instanceof Inventory)) return false;
        int idx = slot.getSlotIndex();
        return idx >= 0 && idx <= LAST_HOTBAR_SLOT;
    }

    private static boolean holds(List<ItemStack> types, ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack type : types) {
            if (ItemStack.m_150942_(type, stack)) return true;
        }
        return false;
    }

    // --- wiring ---

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        private Registration() {}

        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            // GUI context, unbound by default.
            DEPOSIT_KEY = new KeyMapping("key.teldavo_config_ext.quick_stack",
                    KeyConflictContext.GUI, InputConstants.Type.KEYSYM,
                    InputConstants.f_84822_.m_84873_(), CATEGORY);
            TAKE_KEY = new KeyMapping("key.teldavo_config_ext.quick_restock",
                    KeyConflictContext.GUI, InputConstants.Type.KEYSYM,
                    InputConstants.f_84822_.m_84873_(), CATEGORY);
            event.register(DEPOSIT_KEY);
            event.register(TAKE_KEY);
        }
    }

    /** Reacts to the quick-stack keys while a container screen is open. */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {
        private ClientHandler() {}

        @SubscribeEvent
        public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
            // Must never throw into the host event.
            try {
                Screen screen = event.getScreen();
                if (!(screen instanceof AbstractContainerScreen<?>)) return;
                // Inert while a text field holds focus. The press must still
                // propagate to that field.
                if (ContainerChrome.typing(screen)) return;
                AbstractContainerScreen<?> ours = (AbstractContainerScreen<?>) screen;
                if (pressed(DEPOSIT_KEY, event) && deposit(ours)) {
                    event.setCanceled(true);
                    return;
                }
                if (pressed(TAKE_KEY, event) && take(ours)) {
                    event.setCanceled(true);
                    return;
                }
            } catch (Throwable t) {
                // Swallowed by decision; see the method comment.
            }
        }

        /** The mapping is bound and matches the pressed key. */
        private static boolean pressed(KeyMapping mapping, ScreenEvent.KeyPressed.Pre event) {
            return mapping != null && !mapping.m_90862_()
                    && mapping.m_90832_(event.getKeyCode(), event.getScanCode());
        }
    }
}
