// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attributes, for building and running here.
package net.minecraft.world.entity.ai.attributes;

/** The ceilings are the game's own, as the limit settings' words give them; the least is not read here. */
public final class Attributes {
    private Attributes() {}

    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20.0D, 0.0D, 1024.0D);
    public static final Attribute f_22278_ = new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final Attribute f_22280_ = new Attribute("attribute.name.generic.flying_speed", 0.4D);
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final Attribute f_22283_ = new RangedAttribute("attribute.name.generic.attack_speed", 4.0D, 0.0D, 1024.0D);
    public static final Attribute f_22284_ = new RangedAttribute("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D);
    public static final Attribute f_22285_ = new RangedAttribute("attribute.name.generic.armor_toughness", 0.0D, 0.0D, 20.0D);
    public static final Attribute f_22286_ = new RangedAttribute("attribute.name.generic.luck", 0.0D, 0.0D, 1024.0D);
}
