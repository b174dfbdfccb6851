/*
 * Defines the builder's rule item and the hand checks the builder relies on. A player builds by
 * holding the rule in one hand and a block item in the other, and the helpers report which hand
 * holds the block.
 */
package com.teldavo.configext.builder;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 建筑规矩：一手拿它、另一手拿方块时，按规矩摆放方块。
 */
public class BuildersRuleItem extends Item {

    public BuildersRuleItem(Properties properties) {
        super(properties);
    }

    /**
     * Adds two gray translated tooltip lines, the same whatever the stack, level or flag.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.teldavo_config_ext.builders_rule.tip_hands")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.teldavo_config_ext.builders_rule.tip_keys")
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Null stacks, stacks for which m_41619_ is true, and stacks of any other item all give false.
     */
    public static boolean isRule(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_41720_() instanceof BuildersRuleItem;
    }

    public static boolean placesBlock(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_41720_() instanceof BlockItem;
    }

    public static boolean holdsRule(Player player) {
        return isRule(player.m_21205_()) || isRule(player.m_21206_());
    }

    /**
     * 一手拿规矩、另一手拿方块时，返回拿方块的那只手；否则为 null。
     */
    @Nullable
    public static InteractionHand blockHand(Player player) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        if (isRule(off) && placesBlock(main)) {
            return InteractionHand.MAIN_HAND;
        }
        if (isRule(main) && placesBlock(off)) {
            return InteractionHand.OFF_HAND;
        }
        // Two rules, two blocks, or an empty hand all give null.
        return null;
    }

    /**
     * 能拿来摆建筑的那只手：优先规矩搭配的方块手，否则主手拿着方块就用主手。
     */
    @Nullable
    public static InteractionHand buildingHand(Player player) {
        InteractionHand pair = blockHand(player);
        if (pair != null) {
            return pair;
        }
        // Without a rule pairing, a block item in the main hand still counts, but a block held
        // only in the off hand does not.
        return placesBlock(player.m_21205_()) ? InteractionHand.MAIN_HAND : null;
    }
}
