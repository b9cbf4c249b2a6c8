// Stand-in for the game's text renderer; nothing is rendered (the game is on no registry here).
package net.minecraft;

/**
 * The game's renderer also measures text; this one has no methods.
 */
public class class_327 {
}
