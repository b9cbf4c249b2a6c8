// Stand-in for Brigadier's reader over a typed command line (Brigadier is on no registry here).
package com.mojang.brigadier;

import java.util.function.IntPredicate;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }

    public String readWhile(IntPredicate accepted) {
        int start = cursor;
        while (canRead() && accepted.test(peek())) cursor++;
        return string.substring(start, cursor);
    }
}
