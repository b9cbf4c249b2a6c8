package com.calrevex.utils;

import com.calrevex.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public class ChatUtils {

    /**
     * Sends a formatted Calrevex bot message to the player's chat.
     * Uses the configurable prefix and message color from ModConfig.
     * Multi-line messages are split into individual chat messages.
     */
    public static void sendAiMessage(String message) {
        class_310 client = class_310.method_1551();
        // The message is dropped, not queued, while this field is null.
        if (client.field_1724 == null) return;

        // Each line becomes its own chat message with prefix and color, and blank lines are
        // skipped, so an empty message sends nothing.
        String[] lines = message.split("\n");
        for (String line : lines) {
            if (!line.isBlank()) {
                client.field_1724.method_7353(
                        class_2561.method_43470(ModConfig.get().prefix + ModConfig.get().msgColor + line),
                        false
                );
            }
        }
    }

    /** Sends a raw unformatted message (no prefix) */
    public static void raw(String message) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        client.field_1724.method_7353(class_2561.method_43470(message), false);
    }

    /** Sends a success-colored message with prefix */
    public static void success(String msg) {
        raw(ModConfig.get().prefix + ModConfig.get().successColor + msg);
    }

    /** Sends an error-colored message with prefix */
    public static void sendError(String msg) {
        raw(ModConfig.get().prefix + ModConfig.get().errorColor + msg);
    }

    /** Alias for sendError() for convenience */
    public static void error(String msg) {
        sendError(msg);
    }

    /** Shows a title and subtitle overlay on screen */
    public static void sendTitle(String title, String subtitle) {
        class_310 client = class_310.method_1551();
        // Titles are gated on the same field as chat, so they are also dropped while it is null.
        if (client.field_1724 == null) return;
        client.field_1705.method_34004(class_2561.method_43470(ModConfig.get().titleColor + title));
        client.field_1705.method_34002(class_2561.method_43470(ModConfig.get().msgColor + subtitle));
    }
}
