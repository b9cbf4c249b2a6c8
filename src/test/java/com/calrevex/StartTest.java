/*
 * Starts the game once while System.out is captured, then keeps the printed text and the config
 * file as written at start for the assertions. The fallback test clears ModConfig's private static
 * INSTANCE by reflection, so the next get() reads the file again. It then checks that every bad
 * content yields the default key and URL.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevex.config.ModConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import standin.Client;

class StartTest extends GameTest {
    static String printed, configAfterStart;

    @BeforeAll
    static void start() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is put back in finally, so a failed start does not swallow the rest of the
        // run's output.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try { startGame(""); } finally { System.setOut(console); }
        printed = out.toString(StandardCharsets.UTF_8);
        configAfterStart = Files.readString(gameDir.resolve("config/calrevex.json"));
    }

    @Test
    void clientStartWritesConfigRegistersTickFeaturesAndCommands() {
        assertTrue(printed.contains("[CalreVex] AI Companion initialized. Type /help to get started."));
        // The file held only key and address; the rest is written back from the defaults.
        assertTrue(configAfterStart.contains("\"groqApiKey\": \"test-key\"") && configAfterStart.contains("\"deathPredictor\": true"));
        assertEquals(4, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertEquals("  » AI CORE", type("/help").get(4));
        // At the root every literal fails with "Unknown command: <word>", and that last sibling
        // error replaces the dispatcher's plain "Unknown command".
        assertEquals(List.of("Unknown command: nosuchcommand"), type("/nosuchcommand"));
    }

    @Test
    void dataGenerationCreatesOnePack() throws Exception {
        assertEquals(1, Client.datagen(gameDir).packs.size());
    }

    /** A missing, empty, "null" or broken file gives the defaults, and loading writes no file. */
    @ParameterizedTest
    @ValueSource(strings = {"<missing>", "", "null", "{\"model\": "})
    void configFallsBackToDefaults(String content) throws Exception {
        Path file = gameDir.resolve("config/calrevex.json");
        Files.deleteIfExists(file);
        if (!content.equals("<missing>")) Files.writeString(file, content);
        var instance = ModConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // With INSTANCE null, get() builds a fresh config instead of returning the one cached at
        // start.
        instance.set(null, null);
        ModConfig config = ModConfig.get();
        assertEquals("PUT_YOUR_GROQ_KEY_HERE", config.groqApiKey);
        assertEquals("https://api.groq.com/openai/v1/chat/completions", config.groqUrl);
        // The file exists afterwards exactly when the test wrote one.
        assertEquals(content.equals("<missing>"), !Files.exists(file));
    }
}
