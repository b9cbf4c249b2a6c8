// Stand-in for the game's screen base class: size, buttons, render and click; nothing is drawn (the game is on no registry here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    final class_2561 title;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected final class_327 field_22793 = new class_327();
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    void init(class_310 client, int width, int height) {
        field_22787 = client; field_22789 = width; field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_4185> T method_37063(T button) { buttons.add(button); return button; }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_4185 b : buttons) b.render(ctx);
    }

    /**
     * Only the position is tested here; the game's buttons also need the left button and an
     * active, visible widget.
     */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (class_4185 b : buttons) if (b.contains(click.x(), click.y())) { b.press(); return true; }
        return false;
    }

    public boolean method_25421() { return true; }
}
