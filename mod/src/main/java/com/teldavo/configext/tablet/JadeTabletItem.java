/*
 * An item whose overridden method, when level.f_46443_ is set, runs TabletClient.openFromTablet
 * through DistExecutor on the client distribution only, then answers with the stack in the given
 * hand and that same flag.
 */
package com.teldavo.configext.tablet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** The jade tablet: using it opens the tablet's game on the player's own computer ({@link TabletClient#openFromTablet}). */
public class JadeTabletItem extends Item {

    public JadeTabletItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // The method reference is wrapped in a supplier so TabletClient is reached only when
            // the client distribution runs it, and a dedicated server never loads it.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> TabletClient::openFromTablet);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
