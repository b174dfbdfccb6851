// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.Entity, for building and running here.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Entity implements ICapabilityProvider {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = IDS.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = new RandomSource(System.nanoTime());
    private CompoundTag persistentData;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    protected float width = 0.6F;
    protected float height = 1.8F;
    private double motionX;
    private double motionY;
    private double motionZ;
    private boolean removed;
    /** Capabilities attached through AttachCapabilitiesEvent, gathered on the first ask. */
    private AttachCapabilitiesEvent<Entity> attached;
    private boolean capsValid = true;
    private final Set<String> tags = new HashSet<>();
    private RemovalReason removalReason;
    private boolean onGround;
    private boolean shiftKeyDown;

    public int f_19797_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public float f_19859_;
    public float f_19860_;
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }

    public EntityType<?> m_6095_() { return type; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public RandomSource m_217043_() { return random; }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel server ? server.getServer() : null;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public int m_146903_() { return (int) Math.floor(x); }

    public int m_146907_() { return (int) Math.floor(z); }

    public BlockPos m_20183_() {
        return new BlockPos(m_146903_(), (int) Math.floor(y), m_146907_());
    }

    public float m_20205_() { return width; }

    public float m_20206_() { return height; }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** The eyes sit at 85% of the height. */
    public double m_20188_() { return y + height * 0.85F; }

    public void m_20334_(double x, double y, double z) {
        motionX = x;
        motionY = y;
        motionZ = z;
    }

    public boolean m_213877_() { return removed; }

    /** "entity.namespace.path" from the entity type registry, or "entity.unregistered". */
    public Component m_5446_() {
        ResourceLocation id = type == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(type);
        return Component.m_237115_(id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_());
    }

    /**
     * The first attached capability provider that has {@code cap}. The providers are gathered by
     * posting an AttachCapabilitiesEvent on the Forge bus the first time any capability is asked for.
     */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        if (attached == null) {
            attached = new AttachCapabilitiesEvent<>(Entity.class, this);
            MinecraftForge.EVENT_BUS.post(attached);
        }
        for (ICapabilityProvider provider : new ArrayList<>(attached.getCapabilities().values())) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Capabilities answer nothing until revived; the attach listeners are told. */
    public void invalidateCaps() {
        capsValid = false;
        if (attached != null) {
            List<Runnable> listeners = new ArrayList<>(attached.getListeners());
            listeners.forEach(Runnable::run);
        }
    }

    public void reviveCaps() {
        capsValid = true;
    }

    public void m_20258_(CompoundTag tag) {
    }

    public void m_20340_(boolean value) {
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    public RemovalReason m_146911_() {
        return removalReason;
    }

    public float m_146909_() {
        return xRot;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    public void m_8127_() {
    }

    /** The name shown for the entity: here its type's name. */
    public Component m_7755_() {
        return m_5446_();
    }

    public PlayerTeam m_5647_() {
        return null;
    }

    /** Writes nothing of its own here; the tag comes back as given. */
    public CompoundTag m_20240_(CompoundTag tag) {
        return tag;
    }

    /** Drops the stack where the entity stands. */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_()) return null;
        return new ItemEntity(level, x, y, z, stack);
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public enum RemovalReason {
        KILLED;

        public boolean m_146966_() {
            return false;
        }
    }

    private Entity vehicle;
    private int airSupply = 300;

    /** The box the entity takes up, standing on its feet. */
    public net.minecraft.world.phys.AABB m_20191_() {
        return new net.minecraft.world.phys.AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** The way the entity looks, as a unit vector from its pitch and yaw. */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Where the eyes are. */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(x, m_20188_(), z);
    }

    /** What the entity rides, or null. */
    public Entity m_20202_() {
        return vehicle;
    }

    public boolean m_20177_(net.minecraft.world.entity.player.Player viewer) {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    /** Whether a look can land on it: while it is alive. */
    public boolean m_6087_() {
        return m_6084_();
    }

    /** Height of the name tag above the feet. */
    public float m_278726_() {
        return height + 0.5F;
    }

    public int m_20146_() {
        return airSupply;
    }

    public int m_6062_() {
        return 300;
    }

    /** The horizontal direction the entity faces, from its yaw (0 faces south). */
    public Direction m_6350_() {
        Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byQuarter[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    /** What the look runs into within the distance; there is no world to trace here, so a miss at the feet. */
    public net.minecraft.world.phys.HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        return new net.minecraft.world.phys.BlockHitResult(m_20183_(), true);
    }

    public Vec3 m_146892_() {
        return m_20299_(1.0F);
    }

    /** Takes the entity out of the world. */
    public void m_146870_() {
        removed = true;
    }
}
