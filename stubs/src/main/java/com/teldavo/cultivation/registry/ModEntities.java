// Stand-in of the cultivation base mod's com.teldavo.cultivation.registry.ModEntities, for building and running here.
package com.teldavo.cultivation.registry;

import com.teldavo.cultivation.entity.npc.CorpseEntity;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "teldavo_cultivation");

    public static final RegistryObject<EntityType<WanderingCultivatorEntity>> WANDERING_CULTIVATOR =
            ENTITY_TYPES.register("wandering_cultivator", () -> new EntityType<>(WanderingCultivatorEntity::new));
    public static final RegistryObject<EntityType<CorpseEntity>> CORPSE =
            ENTITY_TYPES.register("corpse", () -> new EntityType<>(CorpseEntity::new));
}
