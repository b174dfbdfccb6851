package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Marks spirit beasts: each new mob for which {@link SpiritBeastRule#attaches} holds gets the
 * {@link SpiritBeastMark} capability, through {@link SpiritBeastProvider}.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class SpiritBeastHandler {

    public static final ResourceLocation ID = new ResourceLocation("teldavo_config_ext", "spirit_beast");

    private SpiritBeastHandler() {
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        Entity entity = event.getObject();
        if (!ExtendedConfig.ready()) return;
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (SpiritBeastRule.attaches(ExtendedConfig.ENABLE_BEAST_OVERRIDES.get(),
                ExtendedConfig.SPIRIT_BEASTS_FOR_MONSTERS.get(), ExtendedConfig.SPIRIT_BEASTS_FOR_ALL_MOBS.get(),
                entity instanceof Player, entity instanceof Mob, entity instanceof Enemy,
                type == null ? null : type.m_135827_(), event.getCapabilities().containsKey(ID))) {
            // No provider of the cultivation mod is named to wrap, so the mark goes on alone.
            event.addCapability(ID, SpiritBeastProvider.around(null));
        }
    }
}
