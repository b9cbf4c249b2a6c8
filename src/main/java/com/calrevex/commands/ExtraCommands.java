/*
 * Registers client-side chat commands on the given Brigadier dispatcher, each as a literal node
 * and some with a single string argument. Most handlers build a fixed English prompt, splice in
 * player input or a small measurement, and hand it to GroqClient.askAi. /roast instead builds its
 * own system text and context and calls askAiCustom. The other handlers print formatted lines
 * through ChatUtils from SessionTracker counters, the player's position or GroqClient's history
 * size, or they flip NarratorMode.enabled. Handlers return 1 when they act and 0 when an early
 * check fails, and they keep no state beyond the static fields they read or write.
 */
package com.calrevex.commands;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.calrevex.ai.ContextBuilder;
import com.calrevex.ai.GroqClient;
import com.calrevex.features.NarratorMode;
import com.calrevex.features.SessionTracker;
import com.calrevex.utils.ChatUtils;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

public class ExtraCommands {

    /**
     * Each dispatcher.register call below adds one top-level literal. Argument nodes hang under
     * their literal through then, so a handler only runs once its argument has parsed.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {

        // /danger — scan nearby threats
        dispatcher.register(literal("danger").executes(ctx -> {
            class_310 client = class_310.method_1551();
            // When field_1724 is null the command stops here with 0, before any scan runs or any
            // prompt is sent.
            if (client.field_1724 == null) return 0;

            int hostiles = 0;
            // Hostile mobs within 20 blocks (squared distance 400)
            for (class_1297 entity : client.field_1687.method_18112()) {
                // The instanceof test keeps only class_1588 entities before the distance check.
                // Comparing squared distance avoids a square root, so an entity 19 blocks away
                // (361) counts while one 21 blocks away (441) does not.
                if (entity instanceof class_1588 && entity.method_5858(client.field_1724) < 400.0) {
                    hostiles++;
                }
            }

            // Only the count is embedded; health, hunger and time are asked for by name in the
            // text, not read here.
            String prompt = "Scan my current situation for dangers. I have " + hostiles + " hostile mobs nearby. Check my health, hunger, time, and environment in context. Give me a danger assessment.";
            // The second argument is null for every askAi and askAiCustom call in this class.
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /goal <task> — get a plan to achieve a goal
        dispatcher.register(literal("goal").then(argument("task", StringArgumentType.greedyString()).executes(ctx -> {
            // greedyString takes the rest of the line including spaces, so /goal build a castle
            // yields the task build a castle.
            String task = StringArgumentType.getString(ctx, "task");
            String prompt = "My goal is: " + task + ". Based on my current inventory, position, and stats in context, give me a numbered step-by-step plan to achieve this. Be specific to what I currently have.";
            GroqClient.askAi(prompt, null);
            return 1;
        })));

        // /analyze — deep situation analysis
        dispatcher.register(literal("analyze").executes(ctx -> {
            String prompt = "Analyze my entire current situation from the context. Describe my biome, time of day, threats, resource status, and what I should do next. Be like a tactical advisor.";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /inspect — AI analyzes the block in the crosshair
        dispatcher.register(literal("inspect").executes(ctx -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return 0;
            // The type check must come before the cast on the next line; aiming at an entity or at
            // nothing takes the else branch instead of a failing cast.
            if (client.field_1765 != null && client.field_1765.method_17783() == class_239.class_240.field_1332) {
                class_3965 hit = (class_3965) client.field_1765;
                String block = class_7923.field_41175.method_10221(client.field_1687.method_8320(hit.method_17777()).method_26204()).method_12832();
                String prompt = "I'm looking at a '" + block + "' block. Tell me: what it's used for, how to mine it best, if it's valuable, and any interesting facts. Keep it concise.";
                GroqClient.askAi(prompt, null);
                return 1;
            } else {
                ChatUtils.error("Look at a block first!");
                return 0;
            }
        }));

        // /roast — AI roasts your current situation
        dispatcher.register(literal("roast").executes(ctx -> {
            String summary = SessionTracker.getSessionSummary();
            // Unlike the other AI commands, this one builds its context here from the client and
            // sends it with its own system text. The session summary and the context are joined by
            // a newline after a fixed lead-in.
            String context = ContextBuilder.buildGodContext(class_310.method_1551());
            String system = "You are a savage but funny Minecraft critic. Roast the player based on their stats and current situation. Be brutally honest and hilarious. Max 4 lines.";
            GroqClient.askAiCustom(system, "Roast me based on: " + summary + "\n" + context, null);
            return 1;
        }));

        // /stats — show session stats
        dispatcher.register(literal("stats").executes(ctx -> {
            // Milliseconds since sessionStart are truncated to whole seconds, then to whole
            // minutes. For example, 125000 ms gives 125 s and then 2, so the last 5 seconds are
            // dropped.
            long elapsed = (System.currentTimeMillis() - SessionTracker.sessionStart) / 1000;
            long mins = elapsed / 60;
            // A strikethrough rule of spaces frames the block at top and bottom, and the § codes
            // set color and style on each line.
            ChatUtils.raw("§8§m                                        ");
            ChatUtils.raw("§b§l  ◈ SESSION STATS");
            ChatUtils.raw("§7  ╠ §fTime played: §e" + mins + "§7 min");
            ChatUtils.raw("§7  ╠ §fDeaths: §c" + SessionTracker.deaths);
            ChatUtils.raw("§7  ╠ §fMob kills: §a" + SessionTracker.mobKills);
            ChatUtils.raw("§7  ╠ §fBlocks broken: §6" + SessionTracker.blocksBroken);
            ChatUtils.raw("§7  ╠ §fAI queries: §b" + SessionTracker.aiQueries);
            ChatUtils.raw("§7  ╠ §fDamage taken: §c" + SessionTracker.damageTaken);
            ChatUtils.raw("§7  ╠ §fFood eaten: §a" + SessionTracker.foodEaten);
            // This last row reads GroqClient's history size rather than a SessionTracker field,
            // and it uses the closing corner glyph.
            ChatUtils.raw("§7  ╚ §fMemory exchanges: §b" + GroqClient.getHistorySize());
            ChatUtils.raw("§8§m                                        ");
            return 1;
        }));

        // /narrator [on/off] — toggle quest narrator mode
        dispatcher.register(literal("narrator")
            .then(literal("on").executes(ctx -> { NarratorMode.enabled = true; ChatUtils.success("§l📖 Narrator Mode ON §r§a— The tale begins..."); return 1; }))
            .then(literal("off").executes(ctx -> { NarratorMode.enabled = false; ChatUtils.success("Narrator Mode OFF."); return 1; }))
        );

        // /memory [clear/size] — clear or inspect AI conversation memory
        dispatcher.register(literal("memory")
            .then(literal("clear").executes(ctx -> { GroqClient.clearHistory(); ChatUtils.success("Conversation memory cleared. Fresh start!"); return 1; }))
            .then(literal("size").executes(ctx -> { ChatUtils.raw("§b[Memory] §f" + GroqClient.getHistorySize() + " §7exchanges remembered."); return 1; }))
        );

        // /tip — get a quick tip for the current situation
        dispatcher.register(literal("tip").executes(ctx -> {
            String prompt = "Give me ONE specific, actionable Minecraft tip based on my current context. Make it something I can do right now with what I have.";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /plan <goal> — detailed progression plan
        dispatcher.register(literal("plan").then(argument("goal", StringArgumentType.greedyString()).executes(ctx -> {
            // Like /goal this reads a greedy string, but here the goal is wrapped in single quotes
            // inside the prompt.
            String goal = StringArgumentType.getString(ctx, "goal");
            String prompt = "Create a detailed progression plan for: '" + goal + "'. Break it into phases. Check what I already have in my inventory and tell me what's missing.";
            GroqClient.askAi(prompt, null);
            return 1;
        })));

        // /gear — AI analyzes current armor/tools
        dispatcher.register(literal("gear").executes(ctx -> {
            String prompt = "Analyze my current gear from the ARMOR and INV sections in context. Rate my loadout, suggest upgrades, and tell me what's most important to improve first.";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /survive — emergency survival advice based on current situation
        dispatcher.register(literal("survive").executes(ctx -> {
            String prompt = "I need immediate survival advice. What are the top 3 things I should do RIGHT NOW based on my health, hunger, time, and surroundings in context? Be urgent and specific.";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /explore — find what's nearby based on biome
        dispatcher.register(literal("explore").executes(ctx -> {
            String prompt = "Based on my biome, position, and dimension in context, what should I explore nearby? What resources or structures might be close? Give directional hints.";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /boss <name> — strategy for fighting a specific boss
        dispatcher.register(literal("boss").then(argument("bossname", StringArgumentType.word()).executes(ctx -> {
            // word() reads one token up to the next space. A name such as ender dragon therefore
            // does not match this node, and the dispatcher reports a parse error instead of
            // running the handler.
            String boss = StringArgumentType.getString(ctx, "bossname");
            String prompt = "I want to fight the " + boss + ". Check my current gear and inventory in context. Tell me: am I ready? What do I need? Give me the best strategy.";
            GroqClient.askAi(prompt, null);
            return 1;
        })));

        // /enchant <item> — enchantment recommendations
        dispatcher.register(literal("enchant").then(argument("item", StringArgumentType.word()).executes(ctx -> {
            String item = StringArgumentType.getString(ctx, "item");
            // The item word is spliced in as typed, and this prompt does not ask about the
            // player's context.
            String prompt = "What are the BEST enchantments for " + item + " in Minecraft? Give priority order and explain which are must-haves vs optional.";
            GroqClient.askAi(prompt, null);
            return 1;
        })));

        // /biome — info about current biome
        dispatcher.register(literal("biome").executes(ctx -> {
            String prompt = "Based on my BIOME and ENV in context, tell me: what resources are available here, what mobs spawn, what structures might be nearby, and any biome-specific tips.";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /pos — show precise position info
        dispatcher.register(literal("pos").executes(ctx -> {
            class_310 client = class_310.method_1551();
            // Returns 0 without printing when field_1724 is null, so the reads below never run on
            // a null value.
            if (client.field_1724 == null) return 0;
            class_2338 pos = client.field_1724.method_24515();
            float yaw = client.field_1724.method_36454();
            float pitch = client.field_1724.method_36455();
            // The raw yaw goes to yawToFacing, which normalizes it. The yaw printed below is the
            // raw value cast to int, which truncates toward zero, so -90.7 prints as -90.
            String facing = yawToFacing(yaw);
            ChatUtils.raw("§8§m                                        ");
            ChatUtils.raw("§b§l  ◈ YOUR POSITION");
            ChatUtils.raw("§7  ╠ §fXYZ: §e" + pos.method_10263() + "§7, §e" + pos.method_10264() + "§7, §e" + pos.method_10260());
            ChatUtils.raw("§7  ╠ §fFacing: §f" + facing + " §7(yaw=§f" + (int)yaw + "§7°)");
            ChatUtils.raw("§7  ╠ §fPitch: §f" + (int)pitch + "§7°");
            // The last value is read from field_1687 at the same block position used for the
            // printed coordinates.
            ChatUtils.raw("§7  ╚ §fLight level: §e" + client.field_1687.method_22339(pos));
            ChatUtils.raw("§8§m                                        ");
            return 1;
        }));

        // /deathlog — show death history this session
        dispatcher.register(literal("deathlog").executes(ctx -> {
            // An empty log prints a single line and still returns 1, so this path also counts as
            // success.
            if (SessionTracker.deathLog.isEmpty()) {
                ChatUtils.raw("§a  ✔ No deaths this session. Impressive!");
                return 1;
            }
            ChatUtils.raw("§8§m                                        ");
            // The header count comes from SessionTracker.deaths, while the numbered rows come from
            // deathLog, so the two are read separately.
            ChatUtils.raw("§c§l  ◈ DEATH LOG §7(" + SessionTracker.deaths + " deaths)");
            for (int i = 0; i < SessionTracker.deathLog.size(); i++) {
                // Entries appear in list order, numbered from 1 by adding 1 to the zero-based
                // index.
                ChatUtils.raw("§7  #" + (i+1) + " §f" + SessionTracker.deathLog.get(i));
            }
            ChatUtils.raw("§8§m                                        ");
            return 1;
        }));

        // /resetstats — reset session statistics
        dispatcher.register(literal("resetstats").executes(ctx -> {
            // Clearing the counters is left to SessionTracker.reset; this handler only confirms
            // the action in chat.
            SessionTracker.reset();
            ChatUtils.success("Session stats reset.");
            return 1;
        }));

        // /nether — special Nether survival advice
        dispatcher.register(literal("nether").executes(ctx -> {
            String prompt = "Give me a complete guide to surviving and thriving in the Nether based on my current gear and inventory in context. What should I do first when I get there?";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /food — what food to eat/farm based on inventory
        dispatcher.register(literal("food").executes(ctx -> {
            String prompt = "Check my inventory in context. What food can I make right now? What's the most efficient food source I can set up based on where I am and what I have?";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /farm <type> — how to build a farm
        dispatcher.register(literal("farm").then(argument("type", StringArgumentType.word()).executes(ctx -> {
            // /farm, /mob and /loot all use word(), so each takes exactly one token and splices it
            // unquoted into its prompt.
            String type = StringArgumentType.getString(ctx, "type");
            String prompt = "How do I build the most efficient " + type + " farm in Minecraft? Give me the design, materials needed (check my inventory in context for what I have), and setup steps.";
            GroqClient.askAi(prompt, null);
            return 1;
        })));

        // /mob <name> — info about a specific mob
        dispatcher.register(literal("mob").then(argument("mobname", StringArgumentType.word()).executes(ctx -> {
            String mob = StringArgumentType.getString(ctx, "mobname");
            String prompt = "Tell me everything about the " + mob + " in Minecraft: drops, behavior, weaknesses, best weapon to use from my inventory in context, and any tricks.";
            GroqClient.askAi(prompt, null);
            return 1;
        })));

        // /trade — what villager trades to look for
        dispatcher.register(literal("trade").executes(ctx -> {
            String prompt = "Based on my current inventory in context, what are the best villager trades I should seek? What items do I have that are valuable to trade? What should I be farming to trade?";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /challenge — give me a Minecraft challenge
        dispatcher.register(literal("challenge").executes(ctx -> {
            String prompt = "Based on my current stats, gear, and position in context, give me a fun Minecraft challenge appropriate for my skill level. Make it achievable but interesting.";
            GroqClient.askAi(prompt, null);
            return 1;
        }));

        // /loot <structure> — best loot strategy for a structure
        dispatcher.register(literal("loot").then(argument("structure", StringArgumentType.word()).executes(ctx -> {
            String struct = StringArgumentType.getString(ctx, "structure");
            String prompt = "What loot can I get from a " + struct + " in Minecraft? What's the best strategy to clear it with my current gear shown in context?";
            GroqClient.askAi(prompt, null);
            return 1;
        })));
    }

    /**
     * Maps a yaw angle to one of four 90-degree sectors centered on 0, 90, 180 and 270 degrees.
     */
    private static String yawToFacing(float yaw) {
        // Java's % keeps the sign of the dividend, so adding 360 and taking % again brings any
        // finite yaw into the range 0 to under 360. For example, -90 gives -90, then 270, then
        // 270, which falls in the East range.
        yaw = ((yaw % 360) + 360) % 360;
        if (yaw < 45) return "South";
        if (yaw < 135) return "West";
        if (yaw < 225) return "North";
        if (yaw < 315) return "East";
        // Values from 315 up to 360 wrap back to the same sector as those below 45, so 350 yields
        // South.
        return "South";
    }
}
