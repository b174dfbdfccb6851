// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.ItemStack, for building and running here.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** An item, a count and an optional tag; the count and tag change in place. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    /** Reads a stack written by {@link #m_41739_}; an unknown item gives the empty stack. */
    public static ItemStack m_41712_(CompoundTag saved) {
        if (saved == null) return f_41583_;
        ResourceLocation id = ResourceLocation.m_135820_(saved.m_128461_("id"));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    /** Writes the item's id, the count and the tag into {@code into}, and returns it. */
    public CompoundTag m_41739_(CompoundTag into) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        into.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        into.m_128405_("Count", count);
        if (tag != null) into.m_128365_("tag", tag.m_6426_());
        return into;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** The item; the empty stack's is air. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(taken);
        m_41774_(taken);
        return part;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public int m_41741_() {
        return m_41720_().maxStackSize();
    }

    public boolean m_41753_() {
        return m_41741_() > 1 && !m_41763_();
    }

    /** Stand-in items have no durability. */
    public boolean m_41763_() {
        return false;
    }

    /** The damage taken, kept in the tag as in the game. */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** Stand-in items have no durability. */
    public int m_41776_() {
        return 0;
    }

    /** Stand-in items are not food. */
    public boolean m_41614_() {
        return false;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public Component m_41786_() {
        return Component.m_237115_(m_41720_().descriptionId());
    }

    public Rarity m_41791_() {
        return Rarity.COMMON;
    }

    /** Stand-in items carry no tags. */
    public Stream<TagKey<Item>> m_204131_() {
        return Stream.empty();
    }

    /** Same item and equal tags; two empty stacks are alike. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_().descriptionId();
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    /** Uses the stack on a block, through its item. */
    public net.minecraft.world.InteractionResult m_41661_(net.minecraft.world.item.context.BlockPlaceContext context) {
        return m_41619_() ? net.minecraft.world.InteractionResult.PASS : m_41720_().m_6225_(context);
    }
}
