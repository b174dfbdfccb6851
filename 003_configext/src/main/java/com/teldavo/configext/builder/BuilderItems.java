/*
 * Registers the single Builder's Rule item through a deferred register under the mod id and lists
 * it in one creative tab. register must be called with the mod event bus before the item can
 * resolve.
 */
package com.teldavo.configext.builder;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BuilderItems {

    private BuilderItems() {
    }

    /**
     * Entries resolve only after register attaches this to the mod bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "teldavo_config_ext");

    public static final String RULE_ID = "builders_rule";

    /** The Builder's Rule item. */
    public static final RegistryObject<Item> BUILDERS_RULE = ITEMS.register(RULE_ID,
            () -> new BuildersRuleItem(new Item.Properties().m_41487_(1)));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        modEventBus.addListener(BuilderItems::onCreativeTabs);
    }

    private static void onCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // The rule is added only when this one tab's contents are built.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_((ItemLike) BUILDERS_RULE.get());
        }
    }
}
