// Stand-in for Brigadier's argument node (Brigadier is on no registry here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * No suggests() or getType(), both of which are on Brigadier's builder.
 */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { super(name); this.type = type; }

    public Object parse(StringReader reader) throws CommandSyntaxException { return type.parse(reader); }
}
