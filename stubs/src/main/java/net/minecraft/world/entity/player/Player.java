// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.player.Player, for building and running here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    private final Abilities abilities = new Abilities();

    /** The player's own menu. */
    public final InventoryMenu f_36095_;
    /** The open menu; the player's own when no other is open. */
    public AbstractContainerMenu f_36096_;
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;

    public Player(Level level, GameProfile profile) {
        super(null, level);
        this.profile = profile;
        this.f_36095_ = new InventoryMenu(inventory, true, this);
        this.f_36096_ = f_36095_;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public PlayerEnderChestContainer m_36327_() {
        return enderChest;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_5833_() {
        return false;
    }

    /** Closes the open menu, back to the player's own. */
    public void m_6915_() {
        f_36096_ = f_36095_;
    }

    public void m_5661_(Component message, boolean actionBar) {
    }
}
