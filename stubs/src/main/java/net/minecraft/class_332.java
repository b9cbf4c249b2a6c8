// Stand-in for the game's draw context: it records the texts, items and tooltips it is asked to draw, with positions; fills are dropped (the game is on no registry here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + x + "," + y + ": " + text.getString());
    }

    public void method_51427(class_1799 stack, int x, int y) { drawn.add("item " + x + "," + y + ": " + stack); }

    /** The count overlay: the item line above already carries the count. */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {}

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        drawn.add("tooltip " + x + "," + y + ": " + String.join(" | ", lines.stream().map(class_2561::getString).toList()));
    }
}
