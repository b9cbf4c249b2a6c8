// Stand-in for Brigadier's parse error (Brigadier is on no registry here).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes just a message; Brigadier's exception is built from a type, message, input and cursor.
     */
    public CommandSyntaxException(String message) { super(message); }
}
