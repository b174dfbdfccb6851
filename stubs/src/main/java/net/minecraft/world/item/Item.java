// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.Item, for building and running here.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    int maxStackSize() {
        return maxStackSize;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public String m_5524_() {
        return descriptionId();
    }

    /** "item.namespace.path" from the item registry, or "item.unregistered". */
    String descriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /** Using the item in the air: nothing happens unless a subclass says so. */
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return new net.minecraft.world.InteractionResultHolder<>(net.minecraft.world.InteractionResult.PASS, player.m_21120_(hand));
    }

    /**
     * Carries only the stack size here, where the game's properties also hold durability and
     * rarity.
     */
    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }

    /** Used on a block; stand-in items do nothing. */
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.BlockPlaceContext context) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /**
     * Always 0 here; the game returns the durability set through the properties.
     */
    public int m_41462_() {
        return 0;
    }

    public int m_6473_() {
        return 0;
    }
}
