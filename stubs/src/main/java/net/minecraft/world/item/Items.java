// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.Items, for building and running here.
package net.minecraft.world.item;

public final class Items {
    private Items() {}

    /** Air: what an empty stack holds. */
    public static final Item f_41852_ = new Item(new Item.Properties());
}
