// Stand-in of Mojang's brigadier com.mojang.brigadier.builder.LiteralArgumentBuilder, for building and running here.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    protected LiteralArgumentBuilder(String literal) {
        // Here a literal is a CommandNode with null type.
        super(new CommandNode<>(literal, null));
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }
}
