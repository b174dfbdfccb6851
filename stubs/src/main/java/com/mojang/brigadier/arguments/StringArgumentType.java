// Stand-in of Mojang's brigadier com.mojang.brigadier.arguments.StringArgumentType, for building and running here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {

    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    /** One word, up to the next space. */
    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    /** The rest of the line. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String read;
        if (greedy) {
            read = reader.getRemaining();
            reader.setCursor(reader.getString().length());
        } else {
            read = reader.readUnquotedString();
        }
        // Brigadier returns an empty word or an empty rest without complaint, but this stub throws
        // on any empty read.
        if (read.isEmpty()) {
            throw new CommandSyntaxException("Expected a word at position " + reader.getCursor());
        }
        return read;
    }
}
