// Stand-in for the game's item (the game is on no registry here).
package net.minecraft;

public class class_1792 {
}
