// Stand-in of Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack, for building and running here.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player or the console, with a permission level and where replies go. */
public class CommandSourceStack {

    private final Consumer<String> output;
    private final int permissionLevel;
    private final String textName;
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this(line -> { }, 0, "Player", player);
    }

    /** Stand-in only: replies and failures are handed to {@code output} as text. */
    public CommandSourceStack(Consumer<String> output, int permissionLevel, String textName, ServerPlayer player) {
        this.output = output;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.player = player;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    /** The player, or a failure when the source is not one. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public String m_81368_() {
        return textName;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** A reply. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get().getString());
    }

    /** A failure. */
    public void m_81352_(Component message) {
        output.accept(message.getString());
    }
}
