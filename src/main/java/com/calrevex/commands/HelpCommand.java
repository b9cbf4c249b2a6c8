/*
 * Registers two client-side chat commands, omnihelp and help, that both print the same formatted
 * reference sheet of the mod's commands to chat. Each command's handler calls showHelp and returns
 * 1, which Brigadier counts as one successful run. The sheet is built from fixed strings passed
 * one at a time to ChatUtils.raw. Only one line is dynamic: it reads the current proactiveHelp
 * setting from ModConfig at the moment the sheet is printed.
 */
package com.calrevex.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.calrevex.config.ModConfig;
import com.calrevex.utils.ChatUtils;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class HelpCommand {

    /**
     * Neither literal takes arguments, so text typed after omnihelp or help does not match these
     * nodes.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("omnihelp").executes(ctx -> {
            showHelp(); return 1;
        }));
        // The second name shares the same handler as omnihelp, so both always show identical
        // output.
        dispatcher.register(ClientCommandManager.literal("help").executes(ctx -> {
            showHelp(); return 1;
        }));
    }

    /**
     * ChatUtils.raw is called once per line in the order shown, and the empty-string calls act as
     * spacers between sections.
     */
    private static void showHelp() {
        ChatUtils.raw("");
        // This divider string opens the sheet and is repeated between the footer lines, so
        // changing its width means editing every copy.
        ChatUtils.raw("§8§m══════════════════════════════════════════");
        ChatUtils.raw("    §b§l◈ §6§lCALREVEX §b§l◈  §7§oYour God-Level AI Companion");
        ChatUtils.raw("§8§m══════════════════════════════════════════");

        ChatUtils.raw("  §e§l» §b§lAI CORE");
        // Every entry is hand-written text and nothing here is generated from the dispatcher, so
        // adding or renaming a command elsewhere also needs a matching edit in these lines.
        ChatUtils.raw("  §7/§fai §e<msg>        §7» §fAsk AI anything");
        ChatUtils.raw("  §7/§fcraft §e<item>    §7» §fCrafting guide with your inventory");
        ChatUtils.raw("  §7/§fanalyze          §7» §fFull tactical situation analysis");
        ChatUtils.raw("  §7/§fdanger           §7» §fInstant threat assessment");
        ChatUtils.raw("  §7/§fsurvive          §7» §fTop 3 survival actions right now");
        ChatUtils.raw("  §7/§fgoal §e<task>     §7» §fStep-by-step plan for any goal");
        ChatUtils.raw("  §7/§fplan §e<goal>     §7» §fDetailed progression plan");
        ChatUtils.raw("  §7/§ftip              §7» §fOne actionable tip right now");
        ChatUtils.raw("  §7/§finspect          §7» §fAI explains the block you're looking at");
        ChatUtils.raw("  §7/§fgear             §7» §fAnalyze & rate your loadout");
        ChatUtils.raw("");

        ChatUtils.raw("  §e§l» §6§lNAVIGATION & WAYPOINTS");
        // The 15-second interval in this entry is fixed text and is not read from any tracking
        // code.
        ChatUtils.raw("  §7/§fcoords §ex y z §7[name] §7[color] §7» §fSet waypoint + track every 15s");
        ChatUtils.raw("  §7/§fwp list           §7» §fList all waypoints");
        ChatUtils.raw("  §7/§fwp track §e<name>  §7» §fStart tracking a waypoint");
        ChatUtils.raw("  §7/§fwp stop           §7» §fStop tracking");
        ChatUtils.raw("  §7/§fwp nearest        §7» §fFind nearest waypoint");
        ChatUtils.raw("  §7/§fwp remove §e<name> §7» §fDelete a waypoint");
        ChatUtils.raw("  §7/§fwp info §e<name>   §7» §fDetailed waypoint info");
        ChatUtils.raw("  §7/§fwp color §e<n> §e<c> §7» §fChange waypoint color");
        ChatUtils.raw("  §7/§fwp clear          §7» §fDelete all waypoints");
        ChatUtils.raw("  §7/§fpos               §7» §fYour exact coords + facing direction");
        ChatUtils.raw("");

        ChatUtils.raw("  §e§l» §a§lSTATS & TRACKING");
        ChatUtils.raw("  §7/§fstats             §7» §fSession stats dashboard");
        ChatUtils.raw("  §7/§fdeathlog          §7» §fView all deaths this session");
        ChatUtils.raw("  §7/§fresetstats        §7» §fReset session counters");
        ChatUtils.raw("  §7/§froast             §7» §fAI brutally roasts your playstyle");
        ChatUtils.raw("");

        ChatUtils.raw("  §e§l» §d§lWORLD INFO");
        ChatUtils.raw("  §7/§fbiome             §7» §fBiome resources, mobs & tips");
        ChatUtils.raw("  §7/§fexplore           §7» §fWhat to explore nearby");
        ChatUtils.raw("  §7/§fnether            §7» §fNether survival guide");
        ChatUtils.raw("  §7/§fmob §e<name>       §7» §fMob info, drops & weaknesses");
        ChatUtils.raw("  §7/§fboss §e<name>      §7» §fBoss fight strategy with your gear");
        ChatUtils.raw("  §7/§floot §e<structure> §7» §fLoot table & clear strategy");
        ChatUtils.raw("");

        ChatUtils.raw("  §e§l» §9§lCRAFTING & ECONOMY");
        ChatUtils.raw("  §7/§ffood              §7» §fBest food from your inventory");
        ChatUtils.raw("  §7/§ffarm §e<type>      §7» §fBuild an efficient farm");
        ChatUtils.raw("  §7/§fenchant §e<item>   §7» §fBest enchantments ranked");
        ChatUtils.raw("  §7/§ftrade             §7» §fBest villager trades for your items");
        ChatUtils.raw("");

        ChatUtils.raw("  §e§l» §5§lSPECIAL MODES");
        ChatUtils.raw("  §7/§fnarrator on/off   §7» §f📖 Fantasy novel narration mode");
        ChatUtils.raw("  §7/§fchallenge         §7» §fGet a challenge for your skill level");
        ChatUtils.raw("  §7/§fmemory clear      §7» §fClear AI conversation history");
        ChatUtils.raw("  §7/§fmemory size       §7» §fHow many exchanges AI remembers");
        ChatUtils.raw("");

        // These color names are display text only; nothing in this method checks them against what
        // wp color accepts.
        ChatUtils.raw("  §e§l» §7WAYPOINT COLORS: §cRED §6GOLD §eYELLOW §aGREEN §bAQUA §9BLUE §5PURPLE §dPINK §fWHITE §7GRAY");
        ChatUtils.raw("§8§m══════════════════════════════════════════");
        // ModConfig.get() is read each time the sheet is shown, so a changed proactiveHelp value
        // appears the next time the sheet is printed. The §a prefix comes before both ON and OFF,
        // so both are shown in the same color.
        ChatUtils.raw("  §7Proactive warnings: §a" + (ModConfig.get().proactiveHelp ? "ON" : "OFF") + "  §7| Config: §fconfig/calrevex.json");
        ChatUtils.raw("§8§m══════════════════════════════════════════");
        ChatUtils.raw("");
    }
}
