package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The extended inventory: extra main-grid rows stored in a player capability.
 *
 * <p>The server adds the extension's slots to the player's inventory menu through
 * {@link #ensureServerSlots} when the feature is on or the capability still holds items. Items in
 * the extension drop on death (unless keepInventory is on) and are copied across respawns.
 */
public final class ExtendedInventory {

    private ExtendedInventory() {}

    public static final ResourceLocation ID =
            new ResourceLocation("teldavo_config_ext", "extended_inventory");

    public static final Capability<ExtendedInventoryHandler> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<ExtendedInventoryHandler>() {});

    // the row counts are read often, so each config read is cached for TTL_MS
    private static volatile int rowsRead = 3;
    private static volatile long rowsReadAt = 0;
    //the count behind visibleRows(), cached for the same reason
    private static volatile int visibleRead = 3;
    private static volatile long visibleReadAt = 0;
    private static final long TTL_MS = 500;

    public static int totalRows() {
        long now = System.currentTimeMillis();
        if (now - rowsReadAt > TTL_MS) {
            rowsReadAt = now;
            try {
                //unset or unreadable config falls back to vanilla's three rows
                Integer v = ExtendedConfig.EXTENSION_TOTAL_ROWS.get();
                rowsRead = InventorySlots.clampTotalRows(v == null ? 3 : v);
            } catch (Throwable t) {
                //config not loaded yet
                rowsRead = 3;
            }
        }
        return rowsRead;
    }

    public static int extendedRows() {
    	return totalRows() - 3;
    }

    public static boolean isOn() {
        return extendedRows() > 0;
    }

    /**
     * How many main-grid rows are shown at once, clamped to 1..60.
     */
    public static int visibleRows() {
        long now = System.currentTimeMillis();
        if (now - visibleReadAt > TTL_MS) {
            visibleReadAt = now;
            try {
                Integer v = ExtendedConfig.EXTENSION_VISIBLE_ROWS.get();
                int rows = v == null ? 3 : v;
                visibleRead = Math.max(1, Math.min(rows, 60));
            } catch (Throwable t) {
                //config not loaded yet
                visibleRead = 3;
            }
        }
        return visibleRead;
    }

    /** The total number of main slots for the configured rows. */
    public static int totalMain() {
        return InventorySlots.totalMainSlots(totalRows());
    }

    /** How many main slots the player may reach. */
    public static int unlockedMainFor(Player player) {
        return InventorySlots.unlockedMainFor(player, totalMain());
    }

    /** Whether an extension slot is locked for the player. */
    public static boolean isLocked(Player player, int extendedIndex) {
        return InventorySlots.isExtendedLocked(extendedIndex, unlockedMainFor(player));
    }

    public static ExtendedInventoryHandler handler(Player player) {
        if (player == null) return null;
        try {
            return player.getCapability(CAPABILITY).resolve().orElse(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static ExtendedInventoryMenuBridge menuOf(Player player) {
        if (player == null) return null;
        Object menu = player.f_36095_;
        return menu instanceof ExtendedInventoryMenuBridge bridge ? bridge : null;
    }

    /**
     * Server side only: adds the extension's slots to the player's inventory menu once, when the
     * feature is on or the capability still holds items. Safe to call repeatedly.
     */
    public static void ensureServerSlots(Player player) {
        if (player == null || player.m_9236_().f_46443_) return;
        ExtendedInventoryMenuBridge menu = menuOf(player);
        if (menu == null || menu.teldavo$hasExtension()) return;
        ExtendedInventoryHandler handler = handler(player);
        if (handler == null) return;
        if (!isOn() && !handler.holdsAnything()) return;
        menu.teldavo$extend();
    }

    /**
     * Server side: puts as much of {@code stack} as fits into the unlocked extension slots, first
     * merging into matching stacks, then filling empty slots. The remainder stays in {@code stack}.
     * Returns whether anything moved.
     */
    public static boolean insert(Player player, ItemStack stack) {
        if (player == null || stack == null || stack.m_41619_()) return false;
        if (player.m_9236_().f_46443_) return false;
        ExtendedInventoryHandler h = handler(player);
        if (h == null) return false;
        //no unlocked slot beyond vanilla's 27 main slots
        int unlocked = unlockedMainFor(player);
        if (unlocked <= 27) return false;
        int n = h.getSlots();
        int before = stack.m_41613_();
        //merge into existing matching stacks first
        if (stack.m_41753_()) {
            for (int i = 0; i < n && !stack.m_41619_(); i++)
                if (!InventorySlots.isExtendedLocked(i, unlocked)) {
                    ItemStack in = h.getStackInSlot(i);
                    if (!in.m_41619_() && ItemHandlerHelper.canItemStacksStack(in, stack))
                        stack.m_41764_(h.insertItem(i, stack.m_41777_(), /*simulate=*/false).m_41613_());
                }
        }
        //then fill empty slots
        for (int i = 0; i < n && !stack.m_41619_(); i++)
            if (!InventorySlots.isExtendedLocked(i, unlocked) && h.getStackInSlot(i).m_41619_())
                stack.m_41764_(h.insertItem(i, stack.m_41777_(), /*simulate=*/false).m_41613_());
        boolean moved = stack.m_41613_() < before;
        if (moved) ensureServerSlots(player);
        return moved;
    }

    /** An item entity thrown from the player the way a death drop is. */
    private static ItemEntity deathDrop(Player player, ItemStack stack) {
        double y = player.m_20188_() - 0.3;
        ItemEntity entity = new ItemEntity(player.m_9236_(), player.m_20185_(), y, player.m_20189_(), stack);
        entity.m_32010_(40);
        float speed = player.m_217043_().m_188501_() * 0.5F;
        float angle = player.m_217043_().m_188501_() * 6.2831855F;
        entity.m_20334_(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        return entity;
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBusHandler {
        private ModBusHandler() {}

        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
            event.register(ExtendedInventoryHandler.class);
        }

        @SubscribeEvent
        public static void onConfigReloaded(ModConfigEvent.Reloading event) {
            try {
                if (event.getConfig().getSpec() != ExtendedConfig.SPEC) return;
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                if (server == null) return;
                server.execute(() -> {
                    for (ServerPlayer player : server.m_6846_().m_11314_()) {
                        ExtendedInventory.ensureServerSlots(player);
                    }
                });
            } catch (Throwable ignored) {}
        }
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class GameHandler {
        private GameHandler() {}

        @SubscribeEvent
        public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            if (!(event.getObject() instanceof Player player)) return;
            ExtendedInventoryHandler.Provider provider = new ExtendedInventoryHandler.Provider(player);
            event.addCapability(ExtendedInventory.ID, provider);
            event.addListener(provider::invalidate);
        }

        @SubscribeEvent
        public static void onLoadFromFile(PlayerEvent.LoadFromFile event) {
            try {
                ExtendedInventory.ensureServerSlots(event.getEntity());
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent
        public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            try {
                ExtendedInventory.ensureServerSlots(event.getEntity());
            } catch (Throwable ignored) {}
        }

        /** Drops the extension's items on death, unless keepInventory is on; vanishing items are destroyed. */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onDrops(LivingDropsEvent event) {
            try {
                LivingEntity entity = event.getEntity();
                if (!(entity instanceof Player player)) return;
                if (player.m_9236_().f_46443_) return;
                if (player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
                ExtendedInventoryHandler handler = ExtendedInventory.handler(player);
                if (handler == null) return;
                for (int k = 0; k < handler.getSlots(); k++) {
                    ItemStack stack = handler.getStackInSlot(k);
                    if (stack.m_41619_()) continue;
                    handler.setStackInSlot(k, ItemStack.f_41583_);
                    if (!EnchantmentHelper.m_44924_(stack)) {
                        event.getDrops().add(ExtendedInventory.deathDrop(player, stack));
                    }
                }
            } catch (Throwable ignored) {}
        }

        /** Carries the extension's contents over to the respawned player. */
        @SubscribeEvent
        public static void onClone(PlayerEvent.Clone event) {
            try {
                Player from = event.getOriginal();
                Player to = event.getEntity();
                if (from == null || to == null || to.m_9236_().f_46443_) return;
                from.reviveCaps();
                try {
                    ExtendedInventoryHandler source = ExtendedInventory.handler(from);
                    ExtendedInventoryHandler target = ExtendedInventory.handler(to);
                    if (source != null && target != null) target.copyFrom(source);
                } finally {
                    from.invalidateCaps();
                }
                ExtendedInventory.ensureServerSlots(to);
            } catch (Throwable ignored) {}
        }
    }
}
