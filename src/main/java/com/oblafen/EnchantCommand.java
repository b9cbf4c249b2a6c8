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
                // The screen is opened from a task queued for the next tick. The handler runs on the
                // client thread, where execute would open it at once and the closing chat would close it.
                class_310.method_1551().method_18858(() ->
                    class_310.method_1551().method_1507(new EnchantScreen())
                );
                // Returning 1 reports success to Brigadier.
                return 1;
            })
        );
    }
}
