// Stand-in of Mojang's brigadier com.mojang.brigadier.tree.CommandNode, for building and running here.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

/** One node of the command tree: a literal word or a typed argument, with what runs when it ends the line. */
public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;
    private SuggestionProvider<S> suggestions;

    /** A literal when type is null, otherwise an argument of that type. */
    public CommandNode(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public boolean isLiteral() {
        return type == null;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public CommandNode<S> getChild(String childName) {
        for (CommandNode<S> child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /** Adds a child, or merges it into the child of the same name. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> same = getChild(node.name);
        if (same == null) {
            children.add(node);
            return;
        }
        if (node.command != null) {
            same.command = node.command;
        }
        for (CommandNode<S> grandchild : node.children) {
            same.addChild(grandchild);
        }
    }

    public Command<S> getCommand() {
        return command;
    }

    public void setCommand(Command<S> command) {
        this.command = command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public void setRequirement(Predicate<S> requirement) {
        this.requirement = requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return suggestions;
    }

    public void setCustomSuggestions(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
    }
}
