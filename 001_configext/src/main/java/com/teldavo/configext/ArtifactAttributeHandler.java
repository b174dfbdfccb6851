package com.teldavo.configext;

import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rewrites a matured artifact's attribute modifiers from the live artifact ladder at the moment they
 * are read.
 *
 * <p>Every reference to the base mod's item classes lives in {@link ArtifactAttributeHandlerCultivation},
 * which is only called once {@link BaseMod} reports the base mod as loaded.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class ArtifactAttributeHandler {

    private ArtifactAttributeHandler() {
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (BaseMod.isAbsent()) {
            return;
        }
        ArtifactAttributeHandlerCultivation.onItemAttributes(event);
    }
}
