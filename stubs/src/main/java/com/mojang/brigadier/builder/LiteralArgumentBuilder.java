// Stand-in for Brigadier's literal node (Brigadier is on no registry here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) { super(literal); }

    public Object parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWhile(c -> c != ' ');
        // Brigadier reports "Expected literal" here; this message names the word typed instead.
        if (!word.equals(getName())) throw new CommandSyntaxException("Unknown command: " + word);
        return word;
    }
}
