// Stand-in for the game's text formatting codes (the game is on no registry here).
package net.minecraft;

public enum class_124 {
    /**
     * One constant only; the game's enum lists every formatting code.
     */
    field_1065('6');

    final char code;

    class_124(char code) { this.code = code; }
}
