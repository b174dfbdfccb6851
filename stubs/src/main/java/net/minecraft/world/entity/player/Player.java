// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.player.Player, for building and running here.
package net.minecraft.world.entity.player;

import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();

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

    public FoodData m_36324_() {
        return foodData;
    }

    public void m_36399_(float exhaustion) {
        foodData.m_38703_(exhaustion);
    }

    /** Whether the game mode keeps the player from acting on the block; stand-in tools carry no may-break list. */
    public boolean m_36187_(Level level, BlockPos pos, GameType mode) {
        return mode == GameType.SPECTATOR || mode == GameType.ADVENTURE;
    }

    public boolean m_7500_() {
        return false;
    }

    public boolean m_36326_() {
        return true;
    }

    public boolean m_36317_() {
        return false;
    }

    public void m_36246_(Stat<?> stat) {
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        return m_19983_(stack);
    }

    public void refreshDisplayName() {
    }

    /** Where a player respawning at that block would stand; none is known here. */
    public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean keepSpawnBlock) {
        return Optional.empty();
    }

    /** Plays a sound only this player hears; there is no sound here. */
    public void m_6330_(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
    }
}
