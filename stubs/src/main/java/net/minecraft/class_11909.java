// Stand-in for the game's mouse click on a screen (the game is on no registry here).
package net.minecraft;

public record class_11909(double x, double y) {
}
