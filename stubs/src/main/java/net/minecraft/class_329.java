// Stand-in for the game's HUD: titles are printed, not drawn (the game is on no registry here).
package net.minecraft;

public class class_329 {
    public void method_34004(class_2561 title) { System.out.println("[TITLE] " + title.getString()); }
    /**
     * Printed at once here; the game draws a subtitle only under a title that is shown.
     */
    public void method_34002(class_2561 subtitle) { System.out.println("[SUBTITLE] " + subtitle.getString()); }
}
