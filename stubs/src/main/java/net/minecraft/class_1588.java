// Stand-in for the game's hostile mob (the game is on no registry here).
package net.minecraft;

public class class_1588 extends class_1297 {
    public class_1588(class_1299 type, double x, double y, double z) { super(type, x, y, z); }
}
