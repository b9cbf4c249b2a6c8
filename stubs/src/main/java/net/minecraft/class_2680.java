// Stand-in for the game's block state; its text names its block (the game is on no registry here).
package net.minecraft;

public record class_2680(class_2248 block) {
    public class_2248 method_26204() { return block; }
    /**
     * The game also appends the state's properties in brackets, such as an axis.
     */
    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(block) + "}"; }
}
