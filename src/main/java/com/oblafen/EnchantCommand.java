package com.oblafen;

import com.gui.EnchantScreen;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_310;

public class EnchantCommand {

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("enchantmenu")
            .executes(context -> {
                // The screen is opened from a task handed to execute rather than directly inside
                // the command handler.
                class_310.method_1551().execute(() ->
                    class_310.method_1551().method_1507(new EnchantScreen())
                );
                // Returning 1 reports success to Brigadier.
                return 1;
            })
        );
    }
}
