/*
 * Gives each player a server command, configext mortal, that replies with the player's mortal
 * standing from MortalLife. With on or off added, it records that choice in MortalLife instead.
 * Turning it on is first checked against MortalLife.allowed, and every reply goes only to the
 * player who ran the command.
 */
package com.teldavo.configext.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.teldavo.configext.MortalLife;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The handler is static and on the Forge bus, so the command tree is extended whenever commands
 * are registered, with no instance ever made.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MortalLifeCommand {

    private MortalLifeCommand() {
    }

    @SubscribeEvent
    public static void onRegisterMortalLifeCommand(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The bare mortal node runs status, and its on and off children pass true or false to the
        // same choose method.
        dispatcher.register(
                Commands.m_82127_("configext")
                        .then(Commands.m_82127_("mortal")
                                .executes(MortalLifeCommand::status)
                                .then(Commands.m_82127_("on").executes(ctx -> choose(ctx, true)))
                                .then(Commands.m_82127_("off").executes(ctx -> choose(ctx, false)))));
    }

    /**
     * Returns 1 after replying. The checks run in order, so livesAsMortal wins over chosen, and
     * the cultivator text shows only when both are false.
     */
    private static int status(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // A player living as a mortal is told so regardless of the server rule.
        String key = MortalLife.livesAsMortal(player) ? "configext.mortal.status.mortal"
                : MortalLife.chosen(player) ? "configext.mortal.locked_kept"
                        : "configext.mortal.status.cultivator";
        ctx.getSource().m_288197_(
                () -> Component.m_237115_(key).m_130940_(ChatFormatting.GRAY), false);
        return 1;
    }

    /**
     * Returns 0 with a failure reply when on is refused, otherwise 1, so the caller of the command
     * can tell a refusal from success.
     */
    private static int choose(CommandContext<CommandSourceStack> ctx, boolean mortal) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // Taking on a mortal body is refused while the server forbids it.
        if (mortal && !MortalLife.allowed()) {
            ctx.getSource().m_81352_(Component.m_237115_("configext.mortal.locked"));
            return 0;
        }
        // Turning it off is always permitted, even when the server forbids the path.
        MortalLife.choose(player, mortal);
        // The key is picked after the choice is stored, so the gold reply confirms the value just
        // recorded.
        String key = mortal ? "configext.mortal.on" : "configext.mortal.off";
        ctx.getSource().m_288197_(
                () -> Component.m_237115_(key).m_130940_(ChatFormatting.GOLD), false);
        return 1;
    }
}
