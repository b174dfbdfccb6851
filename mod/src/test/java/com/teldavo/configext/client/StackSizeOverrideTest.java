/*
 * Checks that an item's stack size follows its entry in the per-item override list only while the
 * stack-size switch is on. The item is built through Woven with the stack-size mixin applied and
 * registered as test:pearl, so that the override string can name it.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.teldavo.configext.ModStart;
import com.teldavo.configext.Woven;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.mixin.ItemStackSizeMixin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StackSizeOverrideTest {

    @Test
    void anItemsStackSizeFollowsItsOverrideOnlyWhileStackSizesAreOn(@TempDir Path dir) throws InterruptedException {
        ModStart.load(dir);
        // The item's own size is 16, the value expected while the switch is off.
        Item pearl = Woven.make(ItemStackSizeMixin.class, Item.class, new Item.Properties().m_41487_(16));
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("test", "pearl"), pearl);
        // The entry "test:pearl=99" names the registry id given above and asks for 99.
        ExtendedConfig.STACK_SIZE_PER_ITEM.set(List.of("test:pearl=99"));
        assertEquals(16, pearl.m_41459_(), "while stackSize.enabled is off the item keeps its own size");

        ExtendedConfig.STACK_SIZE_ENABLED.set(true);
        Thread.sleep(600); // the switch is read again after half a second
        assertEquals(99, pearl.m_41459_());
        ExtendedConfig.STACK_SIZE_ENABLED.set(false);
    }
}
