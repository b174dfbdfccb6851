// Stand-in of Mojang's brigadier com.mojang.brigadier.builder.ArgumentBuilder, for building and running here.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    final CommandNode<S> node;

    ArgumentBuilder(CommandNode<S> node) {
        this.node = node;
    }

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        node.addChild(child.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        node.setCommand(command);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        node.setRequirement(requirement);
        return getThis();
    }

    /**
     * This returns the one node the builder has been editing all along, whereas brigadier's build
     * makes a new node on each call.
     */
    public CommandNode<S> build() {
        return node;
    }
}
