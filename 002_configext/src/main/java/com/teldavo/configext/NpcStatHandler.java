package com.teldavo.configext;

import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forwards entity attribute modification to {@code NpcStatHandlerCultivation} when the
 * base mod is present.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class NpcStatHandler {

    private NpcStatHandler() {
    }

    @SubscribeEvent
    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // Base-only: the cultivation-coupled stat handling is skipped without the base mod.
        if (BaseMod.isAbsent()) {
            return;
        }
        NpcStatHandlerCultivation.onEntityAttributeModification(event);
    }
}
