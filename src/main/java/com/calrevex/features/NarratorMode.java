/*
 * Every INTERVAL client ticks, while enabled and both field_1724 and field_1687 are present,
 * builds a prompt from the player's Y level, the time of day, health and hunger. It sends that
 * prompt, with a fixed third-person narrator system prompt, to GroqClient.askAiCustom with null as
 * the third argument. The tick counter is shared static state that advances only on ticks that
 * pass the guard.
 */
package com.calrevex.features;

import com.calrevex.ai.GroqClient;
import com.calrevex.config.ModConfig;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_310;

// Dramatically describes the player's situation like a novel
public class NarratorMode {

    /**
     * Starts as ModConfig.narratorMode gives; /narrator on|off switches it.
     */
    public static boolean enabled = ModConfig.get().narratorMode;
    private static int tickCount = 0;
    private static final int INTERVAL = 1200; // every 60 seconds
    private static class_2338 lastPos = null;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The guard runs before tickCount++, so while narration is disabled or out of a world
            // the count keeps its value rather than resetting.
            if (!enabled || client.field_1724 == null || client.field_1687 == null) return;
            tickCount++;
            if (tickCount >= INTERVAL) {
                tickCount = 0;
                narrate(client);
            }
        });
    }

    private static void narrate(class_310 client) {
        class_2338 pos = client.field_1724.method_24515();
        float health = client.field_1724.method_6032();
        int hunger = client.field_1724.method_7344().method_7586();

        // Taking the value modulo 24000 folds later days onto one day: 30000 becomes 6000, which
        // the next line files as midday because 6000 is not below 6000.
        long time = client.field_1687.method_8532() % 24000;
        // The buckets are quarter days: 0 to 5999 dawn, 6000 to 11999 midday, 12000 to 17999 dusk,
        // and 18000 to 23999 the dead of night.
        String timeName = time < 6000 ? "dawn" : time < 12000 ? "midday" : time < 18000 ? "dusk" : "the dead of night";

        String prompt = "In 2-3 sentences, narrate what is happening to the player in dramatic fantasy novel style. They are at Y=" + pos.method_10264() + " during " + timeName + " with " + (int)health + " health and " + hunger + " hunger. Make it poetic and immersive. Reference their situation without breaking the 4th wall.";
        String system = "You are a dramatic fantasy narrator describing a Minecraft player's adventure. Write in third person, past tense, like a gripping novel. Be vivid and atmospheric. No game mechanics language.";

        GroqClient.askAiCustom(system, prompt, null);
    }
}
