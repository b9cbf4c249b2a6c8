// Stand-in for Brigadier's node builder; here the builder is the node itself (Brigadier is on no registry here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks requires, redirect, fork and build, which Brigadier's builder offers.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    ArgumentBuilder(String name) { this.name = name; }

    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }

    public String getName() { return name; }
    public List<ArgumentBuilder<S, ?>> getChildren() { return children; }
    public Command<S> getCommand() { return command; }

    /** Reads this node's part of the line at the cursor; throws when the text does not fit. */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }
}
