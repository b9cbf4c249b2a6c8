// Stand-in for the game's button and its builder (the game is on no registry here).
package net.minecraft;

public class class_4185 {
    private final class_7840 spec;

    private class_4185(class_7840 spec) { this.spec = spec; }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    void render(class_332 ctx) { ctx.method_51439(null, spec.message, spec.x, spec.y, 0xFFFFFF, true); }
    boolean contains(double mx, double my) { return mx >= spec.x && mx < spec.x + spec.width && my >= spec.y && my < spec.y + spec.height; }
    void press() { spec.onPress.onPress(this); }

    public interface class_4241 { void onPress(class_4185 button); }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * An unset size stays 0 by 0, so the button can't be hit; the game's builder starts at 150
         * by 20.
         */
        private int x, y, width, height;

        class_7840(class_2561 message, class_4241 onPress) { this.message = message; this.onPress = onPress; }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }
}
