// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory, for building and running here.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's own slots: 36 main ones (0-8 the hotbar), then 4 armour and 1 offhand, numbered on
 * in that order as one container.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    /** The selected hotbar slot. */
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    /**
     * Puts the stack into the main slots, first onto matching stacks, then into empty slots. The
     * stack shrinks by what went in; true when all of it did.
     */
    public boolean m_150079_(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack in = f_35974_.get(i);
            if (in.m_41619_() || !ItemStack.m_150942_(in, stack)) continue;
            int moved = Math.min(stack.m_41613_(), in.m_41741_() - in.m_41613_());
            if (moved > 0) {
                in.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
            }
        }
        return stack.m_41619_();
    }

    /** Adds the stack to the inventory; true when all of it went in. */
    public boolean m_36054_(ItemStack stack) {
        return m_150079_(stack);
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> part : compartments) {
            if (slot >= 0 && slot < part.size()) return part.get(slot);
            slot -= part.size();
        }
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack was = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return was;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> part : compartments) {
            if (slot >= 0 && slot < part.size()) {
                part.set(slot, stack == null ? ItemStack.f_41583_ : stack);
                return;
            }
            slot -= part.size();
        }
    }

    @Override
    public void m_6596_() {
    }

    /** Takes up to {@code count} from the slot and returns what was taken. */
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(count);
    }
}
