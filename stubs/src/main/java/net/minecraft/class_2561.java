// Stand-in for the game's chat text: plain text that keeps its § codes (the game is on no registry here).
package net.minecraft;

public class class_2561 {
    private final String text;

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }
    public String getString() { return text; }
    public class_2561 method_27661() { return new class_2561(text); }
    /**
     * The game sets a style here, and its getString gives no § code.
     */
    public class_2561 method_27692(class_124 formatting) { return new class_2561("§" + formatting.code + text); }
}
