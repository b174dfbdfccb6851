// Stand-in of Mojang's brigadier com.mojang.brigadier.exceptions.CommandSyntaxException, for building and running here.
package com.mojang.brigadier.exceptions;

/** A typed line that does not fit the command tree, or a command's refusal. */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
