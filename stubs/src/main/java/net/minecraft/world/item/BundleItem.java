// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.BundleItem, for building and running here.
package net.minecraft.world.item;

public class BundleItem extends Item {
    public BundleItem(Properties properties) {
        super(properties);
    }
}
