/*
 * Client entry point that wires the mod together at startup. It calls ModConfig.get().save()
 * first, then registers the four event systems once, then hooks a callback that adds seven command
 * trees to the client command dispatcher. The event systems are registered directly in
 * onInitializeClient. The commands are registered later, when Fabric fires the callback and
 * supplies a dispatcher.
 */
package com.calrevex;

import com.oblafen.EnchantCommand;
import com.calrevex.commands.AiCommand;
import com.calrevex.commands.CoordsCommand;
import com.calrevex.commands.CraftCommand;
import com.calrevex.commands.ExtraCommands;
import com.calrevex.commands.HelpCommand;
import com.calrevex.commands.WaypointCommand;
import com.calrevex.config.ModConfig;
import com.calrevex.features.NarratorMode;
import com.calrevex.features.ProactiveAI;
import com.calrevex.features.SessionTracker;
import com.calrevex.waypoint.WaypointTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;

public class CalreVex implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Load config first
        ModConfig.get().save();

        // Register event systems
        WaypointTracker.register();
        ProactiveAI.register();
        NarratorMode.register();
        SessionTracker.register();

        // Register all commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            AiCommand.register(dispatcher);
            CraftCommand.register(dispatcher);
            HelpCommand.register(dispatcher);
            CoordsCommand.register(dispatcher);
            WaypointCommand.register(dispatcher);
            ExtraCommands.register(dispatcher);
            EnchantCommand.register(dispatcher);
        });

        System.out.println("[CalreVex] AI Companion initialized. Type /help to get started.");
    }
}
