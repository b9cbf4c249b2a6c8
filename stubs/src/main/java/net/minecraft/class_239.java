// Stand-in for the game's crosshair hit result (the game is on no registry here).
package net.minecraft;

public abstract class class_239 {
    public abstract class_240 method_17783();

    /**
     * The game's hit type also has miss and entity values; here every hit is a block hit.
     */
    public enum class_240 { field_1332 }
}
