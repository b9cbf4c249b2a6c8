/*
 * Drives the mod's /help, /omnihelp and /enchantmenu through a game started once for the class.
 * Commands are typed, the open screen is rendered into text lines, and clicks are sent as "click x
 * y" lines whose chat replies are awaited. All tests share one player, the ModConfig singleton and
 * SessionTracker's static counters. Any config change is therefore undone in a finally block, so
 * later tests still see the defaults.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevex.config.ModConfig;
import com.calrevex.features.SessionTracker;
import com.gui.EnchantScreen;

import java.util.List;

import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Client;

class ScreenTest extends GameTest {
    static class_310 client = class_310.method_1551();

    @BeforeAll
    static void start() throws Exception { startGame(""); }

    /**
     * Strips each section sign and the character after it, so a line such as "§6text" compares as
     * "text".
     */
    static List<String> look() {
        return Client.render(client.screen, -1, -1).stream().map(l -> l.replaceAll("§.", "")).toList();
    }

    static List<String> click(int x, int y) throws Exception {
        // The chat size is taken before the click, so the wait only looks at lines the click
        // added.
        int before = player().chat.size();
        Client.type("click " + x + " " + y);
        return awaitChat(before, "messages read");
    }

    @Test
    void helpAndOmnihelpListTheCommandsAndTheProactiveSetting() {
        List<String> help = type("/help");
        assertTrue(help.contains("  /ai <msg>        » Ask AI anything"));
        assertTrue(help.contains("  Proactive warnings: ON  | Config: config/calrevex.json"));
        assertEquals(help, type("/omnihelp"));
        ModConfig.get().proactiveHelp = false;
        try {
            assertTrue(type("/help").contains("  Proactive warnings: OFF  | Config: config/calrevex.json"));
        } finally {
            // Restored even when the assertion fails, since the config object outlives this test.
            ModConfig.get().proactiveHelp = true;
        }
    }

    @Test
    void enchantMenuAsksForAdviceThenEnchantsTheClickedItemInItsSlot() throws Exception {
        type("/enchantmenu");
        assertInstanceOf(EnchantScreen.class, client.screen);
        assertTrue(look().contains("item 80,51: iron_sword x1"));
        List<String> chat = click(80, 51);
        // Index 2 of the lines added by the click holds the echoed question.
        assertTrue(chat.get(2).startsWith("[CalreVex] you said: What are the absolute BEST enchantments for a iron_sword"));
        assertTrue(sent("system").startsWith("You are an expert Minecraft enchanting advisor."));
        assertTrue(look().containsAll(List.of("item 80,51: iron_sword x1 [sharpness 4]",
            "text 75,188: ✔ iron_sword enchanted! Check chat for AI advice.")));
        // Slot 0 of the main inventory holds the sword shown at 80,51, which now carries the
        // enchantment.
        assertEquals("iron_sword x1 [sharpness 4]", player().method_31548().method_5438(0).toString());

        // Client.type is used directly because there is no chat reply to wait for, and the query
        // counter must not move.
        int queries = SessionTracker.aiQueries;
        Client.type("click 80 51"); // already enchanted: nothing is asked
        assertEquals(queries, SessionTracker.aiQueries);

        click(98, 135); // the chestplate's armor slot
        assertEquals("iron_chestplate x1 [protection 4]", player().method_6118(class_1304.field_6174).toString());
        // This click closes the menu, so no screen is left open.
        Client.type("click 205 -2");
        assertNull(client.screen);
    }

    @Test
    void aRefusedRequestStillEndsTheWaitForAdvice() throws Exception {
        player().method_5673(class_1304.field_6171, new class_1799(class_7923.field_41178.get("iron_axe"), 1));
        type("/enchantmenu");
        // A wrong key makes the request fail, yet the screen must still switch to the success text
        // once the failure arrives.
        ModConfig.get().groqApiKey = "wrong-key";
        try {
            int before = player().chat.size();
            Client.type("click 170 135");
            awaitChat(before, "AI request failed");
            assertTrue(look().contains("text 75,188: ✔ iron_axe enchanted! Check chat for AI advice."));
        } finally {
            ModConfig.get().groqApiKey = KEY;
        }
    }

    /** The offhand slot at column 5 of the armor row; the enchantment follows the item's kind. */
    @ParameterizedTest
    @CsvSource({"iron_axe, ' [sharpness 4]'", "diamond_pickaxe, ' [efficiency 4]'", "bow, ' [power 4]'",
        "iron_boots, ' [protection 4]'", "bread, ''"})
    void theEnchantmentFollowsTheItemsKind(String item, String enchantment) throws Exception {
        // Every case reuses the offhand slot, replacing the item the previous case left there.
        player().method_5673(class_1304.field_6171, new class_1799(class_7923.field_41178.get(item), 1));
        type("/enchantmenu");
        click(170, 135);
        assertEquals(item + " x1" + enchantment, player().method_6079().toString());
    }
}
