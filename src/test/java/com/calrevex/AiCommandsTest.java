/*
 * Drives the AI commands by typing them and checks two things: what the GroqServer received in its
 * last request and what was printed. The game starts once for the class, with a model name and a
 * chat prefix added to the config. Memory is cleared before each test so message positions are
 * predictable. Replies are awaited by the "messages read" line, and sent and firstUserMessage read
 * the captured request back. Tests that change the world's entities, the crosshair target or the
 * time restore them in finally blocks.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevex.ai.ContextBuilder;
import com.calrevex.ai.GroqClient;
import com.calrevex.config.ModConfig;
import com.calrevex.features.SessionTracker;

import java.util.List;

import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class AiCommandsTest extends GameTest {
    /**
     * Kept for the whole class; tests change its world and crosshair target directly.
     */
    static class_310 client = class_310.method_1551();

    @BeforeAll
    static void start() throws Exception { startGame(",\"model\":\"test-model\",\"prefix\":\"[Rex] \""); }

    @BeforeEach
    void forget() { GroqClient.clearHistory(); }

    /**
     * Index 1 is the first message after the system one: the oldest remembered prompt, or the new
     * prompt when memory is empty.
     */
    static String firstUserMessage() {
        return groq.lastRequest.getAsJsonArray("messages").get(1).getAsJsonObject().get("content").getAsString();
    }

    @Test
    void aiSendsContextAndMemoryToTheConfiguredServerAndModel() throws Exception {
        // The first question becomes memory, so the second request holds system, user, assistant
        // and user: the 4 messages the reply reports.
        ask("/ai where am I");
        List<String> chat = ask("/ai how do I find diamonds");
        // The reply lines echo the model, the message count, the start of the system text and the
        // last user prompt.
        assertEquals(List.of("[Rex] [test-model] 4 messages read",
            "[Rex] system: You are CalreVex, a Minecraft AI companion in the player's c",
            "[Rex] you said: how do I find diamonds"), chat);
        assertTrue(sent("system").contains("PLAYER: Health=18/20, Hunger=17,"), sent("system"));
        assertTrue(sent("system").contains("INV: iron_swordx1 oak_planksx32 breadx6 torchx16 cobblestonex64"));
        assertEquals("where am I", firstUserMessage());
    }

    @Test
    void wrongKeyShowsTheServersErrorAndRemembersNothing() throws Exception {
        // The server answers 401 to this key; finally puts KEY back so later tests in this JVM
        // still authenticate.
        ModConfig.get().groqApiKey = "wrong";
        try {
            int before = player().chat.size();
            standin.Client.type("/ai hi");
            assertEquals(List.of("[Rex] AI request failed: Groq error 401: Invalid API Key"), awaitChat(before, "401"));
            // A failed exchange leaves memory empty.
            assertEquals(0, GroqClient.getHistorySize());
        } finally {
            ModConfig.get().groqApiKey = KEY;
        }
    }

    @Test
    void memoryKeepsTheTenNewestExchangesUntilCleared() throws Exception {
        // By the 12th request history holds questions 1 to 11, trimmed to 2 to 11, so the first
        // user message is question 2; after that reply it holds 3 to 12, still 10.
        for (int i = 1; i <= 12; i++) ask("/ai question " + i);
        assertEquals("question 2", firstUserMessage());
        assertEquals(List.of("[Memory] 10 exchanges remembered."), type("/memory size"));
        assertEquals(List.of("[Rex] Conversation memory cleared. Fresh start!"), type("/memory clear"));
        assertEquals(List.of("[Memory] 0 exchanges remembered."), type("/memory size"));
    }

    @Test
    void craftAsksOnlyForAnItemInTheRegistry() throws Exception {
        ask("/craft plank");
        assertTrue(sent("user").startsWith("I want to craft plank. Check my inventory"));
        // An unknown name is answered at once in chat, with no reply to wait for.
        assertEquals(List.of("[Rex] Item 'Oak' not found."), type("/craft Oak"));
    }

    @Test
    void dangerCountsHostileMobsWithinTwentyBlocks() throws Exception {
        // The expected count of 2 covers the Creeper and a hostile already in the world, but not
        // the Skeleton just past the limit.
        var near = new class_1588(new class_1299("Creeper"), 0.5, 64, 19.5);
        var far = new class_1588(new class_1299("Skeleton"), 0.5, 64, 20.5);
        client.field_1687.entities.addAll(List.of(near, far));
        try {
            ask("/danger");
            assertTrue(sent("user").contains("I have 2 hostile mobs nearby."), sent("user"));
        } finally {
            client.field_1687.entities.removeAll(List.of(near, far));
        }
    }

    @Test
    void inspectNamesTheBlockUnderTheCrosshair() throws Exception {
        ask("/inspect");
        assertTrue(sent("user").startsWith("I'm looking at a 'oak_log' block."));
        // Saved and restored because other tests rely on the block under the crosshair.
        class_239 target = client.field_1765;
        client.field_1765 = null;
        try {
            assertEquals(List.of("[Rex] Look at a block first!"), type("/inspect"));
        } finally {
            client.field_1765 = target;
        }
    }

    @Test
    void roastSendsItsOwnSystemTextWithSessionAndContext() throws Exception {
        ask("/ai hello");
        // /roast uses its own system text and no memory, so the remembered /ai hello is absent and
        // the request has exactly 2 messages.
        ask("/roast");
        assertTrue(sent("system").startsWith("You are a savage but funny Minecraft critic."));
        assertTrue(sent("user").startsWith("Roast me based on: SESSION: "));
        assertTrue(sent("user").contains("\nPLAYER: Health=18/20"));
        assertEquals(2, groq.lastRequest.getAsJsonArray("messages").size());
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "/goal build a castle | My goal is: build a castle. Based on",
        "/analyze             | Analyze my entire current situation",
        "/tip                 | Give me ONE specific, actionable",
        "/plan beat the end   | progression plan for: 'beat the end'.",
        "/gear                | Analyze my current gear",
        "/survive             | I need immediate survival advice.",
        "/explore             | what should I explore nearby?",
        "/boss wither         | I want to fight the wither.",
        "/enchant bow         | BEST enchantments for bow in Minecraft?",
        "/biome               | Based on my BIOME and ENV",
        "/nether              | surviving and thriving in the Nether",
        "/food                | What food can I make right now?",
        "/farm wheat          | most efficient wheat farm",
        "/mob creeper         | everything about the creeper in Minecraft",
        "/trade               | best villager trades",
        "/challenge           | give me a fun Minecraft challenge",
        "/loot stronghold     | loot can I get from a stronghold"})
    void promptCommandsAskWithTheirPromptAndTheContext(String command, String prompt) throws Exception {
        // chat.get(2) is the reply line that echoes the user prompt, after the model-count and
        // system lines.
        List<String> chat = ask(command);
        assertTrue(sent("user").contains(prompt), sent("user"));
        assertTrue(sent("system").contains("\nPLAYER: Health="));
        assertTrue(chat.get(2).contains(prompt), chat.toString());
    }

    @Test
    void narratorNarratesEveryMinuteOfPlayOnlyWhileOn() throws Exception {
        assertEquals(List.of("[Rex] 📖 Narrator Mode ON — The tale begins..."), type("/narrator on"));
        int before = player().chat.size();
        // 1200 ticks is one minute at 20 ticks a second; the request runs asynchronously, so the
        // reply is awaited instead of being read from the tick output.
        ticks(1200);
        awaitChat(before, "messages read");
        assertTrue(sent("system").startsWith("You are a dramatic fantasy narrator"));
        assertTrue(sent("user").contains("at Y=64 during dawn with 18 health and 17 hunger."));
        assertEquals(List.of("[Rex] Narrator Mode OFF."), type("/narrator off"));
        // With the narrator off, another minute must leave the query counter unchanged, so no
        // request even started.
        int queries = SessionTracker.aiQueries;
        ticks(1200);
        assertEquals(queries, SessionTracker.aiQueries);
    }

    @ParameterizedTest
    @CsvSource({"5999, Morning", "6000, Day", "12000, Sunset", "18000, Night", "30000, Day"})
    void contextNamesTheTimeBandWithinTheDay(long time, String band) {
        // Rows sit on the band edges; 30000 % 24000 = 6000, which gives Day. finally restores 1000
        // for the other tests.
        client.field_1687.timeOfDay = time;
        try {
            assertTrue(ContextBuilder.buildGodContext(client).contains("Time=" + time % 24000 + "(" + band + ")"));
        } finally {
            client.field_1687.timeOfDay = 1000;
        }
    }

    @Test
    void contextListsAtMostFifteenStacks() {
        class_1661 inv = player().method_31548();
        class_1799[] saved = new class_1799[36];
        // Slot i gets i + 1 sticks, 1 to 36; a line ending in stickx15 shows the first 15 slots
        // are listed in order.
        for (int i = 0; i < 36; i++) { saved[i] = inv.method_5438(i); inv.method_5447(i, new class_1799(class_7923.field_41178.get("stick"), i + 1)); }
        try {
            String invLine = ContextBuilder.buildGodContext(client).lines().filter(l -> l.startsWith("INV: ")).findFirst().orElseThrow();
            // "INV: " plus 15 entries, each followed by a space, splits into "INV:" and 15 tokens,
            // because split drops trailing empty strings.
            assertEquals(15, invLine.split(" ").length - 1);
            assertTrue(invLine.endsWith("stickx15 "));
        } finally {
            for (int i = 0; i < 36; i++) inv.method_5447(i, saved[i]);
        }
    }

    @Test
    void contextListsOtherEntitiesWithinTwentyBlocks() {
        // Pig at 20.4 and Sheep at 20.6 bracket the limit; only Pig is listed, after the entities
        // already present.
        var near = new class_1297(new class_1299("Pig"), 0.5, 64, 20.4);
        var far = new class_1297(new class_1299("Sheep"), 0.5, 64, 20.6);
        client.field_1687.entities.addAll(List.of(near, far));
        try {
            String context = ContextBuilder.buildGodContext(client);
            assertTrue(context.contains("NEARBY: Zombie(7m) Cow(6m) Pig(19m) \n"), context);
        } finally {
            client.field_1687.entities.removeAll(List.of(near, far));
        }
    }
}
