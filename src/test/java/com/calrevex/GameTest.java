/*
 * Test harness: startGame writes a config that points the mod at a local GroqServer and starts the
 * Client. The helpers then drive the game by typing lines and advancing ticks, reading new lines
 * from the player's chat list. Each helper records the chat size first and returns only the lines
 * added after it.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_746;
import standin.Client;
import standin.GroqServer;

/**
 * Starts the stand-in Groq server and the stand-in game with the mod loaded from fabric.mod.json.
 * Surefire gives every test class its own JVM, so each class gets one fresh game.
 */
abstract class GameTest {
    static final String KEY = "test-key";
    static GroqServer groq;
    static Path gameDir;

    /** extraConfig is added to config/calrevex.json, e.g. ",\"narratorMode\":true". */
    static void startGame(String extraConfig) throws Exception {
        // groq.port() later gives the actual port for groqUrl.
        groq = new GroqServer(0, KEY);
        gameDir = Files.createTempDirectory("calrevex");
        Files.createDirectories(gameDir.resolve("config"));
        // extraConfig is spliced in before the closing brace, so it must start with a comma.
        Files.writeString(gameDir.resolve("config/calrevex.json"), "{\"groqApiKey\":\"" + KEY + "\",\"groqUrl\":\"http://127.0.0.1:"
            + groq.port() + "/openai/v1/chat/completions\"" + extraConfig + "}");
        Client.start(gameDir);
    }

    static class_746 player() { return class_310.method_1551().field_1724; }

    /** Types the line as the player does and returns the chat lines it printed, § codes removed. */
    static List<String> type(String line) {
        int before = player().chat.size();
        Client.type(line);
        // One pass over queued client tasks, so queued output shows up; a reply still on a worker
        // thread is not waited for.
        class_310.method_1551().runTasks();
        return since(before);
    }

    /** Passes n game ticks and returns the chat lines they printed. */
    static List<String> ticks(int n) {
        int before = player().chat.size();
        for (int i = 0; i < n; i++) Client.tick();
        return since(before);
    }

    /** Waits, running the client's queued tasks, until a chat line holds the text; returns the lines since `from`. */
    static List<String> awaitChat(int from, String text) throws InterruptedException {
        // Polls every 5 ms for up to 10 seconds, running queued tasks each time because AI output
        // reaches chat only through that queue.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            class_310.method_1551().runTasks();
            if (since(from).stream().anyMatch(l -> l.contains(text))) return since(from);
        }
        // fail always throws; the return only gives the method its declared type.
        return fail("no chat line with '" + text + "' in " + since(from));
    }

    /** Types a command that asks the AI and waits for the stand-in server's reply in chat. */
    static List<String> ask(String line) throws InterruptedException {
        int before = player().chat.size();
        Client.type(line);
        // Every reply from the server used here contains "messages read", which marks a finished
        // request.
        return awaitChat(before, "messages read");
    }

    static List<String> since(int from) {
        List<String> lines = new ArrayList<>();
        for (String l : player().chat.subList(from, player().chat.size())) lines.add(l.replaceAll("§.", ""));
        return lines;
    }

    /** The content of the last message with this role in the last request the server accepted. */
    static String sent(String role) {
        JsonArray messages = groq.lastRequest.getAsJsonArray("messages");
        String content = null;
        for (var m : messages) {
            JsonObject o = m.getAsJsonObject();
            // Keeps overwriting, so the last message with the role wins; null if no message has
            // it.
            if (o.get("role").getAsString().equals(role)) content = o.get("content").getAsString();
        }
        return content;
    }
}
