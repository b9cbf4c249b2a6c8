// Stand-in for Brigadier's dispatcher: a tree of literal and argument nodes that a typed line walks (Brigadier is on no registry here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

    /**
     * Returns nothing, where Brigadier's register returns the built command node.
     */
    public void register(LiteralArgumentBuilder<S> command) { merge(root, command); }

    /** A node registered again under the same name merges its children into the first one. */
    private void merge(List<ArgumentBuilder<S, ?>> into, ArgumentBuilder<S, ?> node) {
        for (ArgumentBuilder<S, ?> existing : into) {
            // Merges only when class and name both match; Brigadier keys a node's children by name
            // alone.
            if (existing.getClass() == node.getClass() && existing.getName().equals(node.getName())) {
                if (node.getCommand() != null) existing.executes(node.getCommand());
                for (ArgumentBuilder<S, ?> child : node.getChildren()) merge(existing.getChildren(), child);
                return;
            }
        }
        into.add(node);
    }

    /** Runs the command of the node where the line ends and returns its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        return find(root, new StringReader(input), context).run(context);
    }

    private Command<S> find(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, CommandContext<S> context)
            throws CommandSyntaxException {
        CommandSyntaxException failure = new CommandSyntaxException(nodes == root ? "Unknown command" : "Incorrect argument for command");
        boolean deep = false; // an error past a node that did parse says more than a sibling's mismatch
        // Literals are tried before arguments, so "/omgoto stop" is not read as a number.
        List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>(nodes);
        ordered.sort(Comparator.comparing(n -> n instanceof RequiredArgumentBuilder));
        for (ArgumentBuilder<S, ?> node : ordered) {
            int start = reader.getCursor();
            try {
                Object value = node.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace after '" + value + "'");
                if (node instanceof RequiredArgumentBuilder) context.put(node.getName(), value);
            } catch (CommandSyntaxException e) {
                reader.setCursor(start);
                if (!deep) failure = e;
                continue;
            }
            if (!reader.canRead() && node.getCommand() != null) return node.getCommand();
            try {
                if (!reader.canRead()) throw new CommandSyntaxException("Unknown or incomplete command");
                reader.skip();
                return find(node.getChildren(), reader, context);
            } catch (CommandSyntaxException e) {
                reader.setCursor(start);
                failure = e;
                deep = true;
            }
        }
        throw failure;
    }
}
