/*
 * Registers the jade tablet item through a DeferredRegister and lists it in one creative tab.
 * register attaches the register to the given bus, so the supplier builds the JadeTabletItem only
 * when the registry event fires, and it also adds the listener that puts the tablet in the tab.
 */
package com.teldavo.configext.tablet;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The items this mod owns: the jade tablet.
 */
public final class TabletItems {

    /**
     * Static holder only; never instantiated.
     */
    private TabletItems() {
    }

    /** The item register, hung on the mod bus by {@link TabletItems#register(IEventBus)}. */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "teldavo_config_ext");

    /** The registry path of {@link #JADE_TABLET}. */
    public static final String TABLET_ID = "jade_tablet";

    /** The jade tablet; it does not stack. */
    public static final RegistryObject<Item> JADE_TABLET = ITEMS.register(TABLET_ID,
            () -> new JadeTabletItem(new Item.Properties().m_41487_(1)));

    /**
     * Registers the items and adds the tablet to the creative tab.
     *
     * @param modEventBus the mod event bus
     */
    public static void register(IEventBus modEventBus) {
        // Without this call the deferred entry is never created, and JADE_TABLET.get() throws.
        ITEMS.register(modEventBus);
        modEventBus.addListener(TabletItems::onJadeTabletCreativeTab);
    }

    /**
     * Puts the tablet in the tools and utilities tab.
     *
     * @param event the creative tab being built
     */
    private static void onJadeTabletCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each tab being built; comparing the key picks a single tab, so
        // the tablet is added only once.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(JADE_TABLET.get());
        }
    }
}
