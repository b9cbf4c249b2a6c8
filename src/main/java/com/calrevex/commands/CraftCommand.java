/*
 * Adds /craft <item>, which first checks that a registered item matches the given word, then sends
 * a fixed crafting request to GroqClient.askAi with a null second argument. It returns 1 once the
 * request is handed off, and 0 when there is no player or no match.
 */
package com.calrevex.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.calrevex.ai.GroqClient;
import com.calrevex.utils.ChatUtils;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class CraftCommand {
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("craft")
            .then(ClientCommandManager.argument("item", StringArgumentType.word())
                .executes(ctx -> {
                    String itemName = StringArgumentType.getString(ctx, "item");
                    class_310 client = class_310.method_1551();

                    if (client.field_1724 == null)
                        return 0;

                    // Matching is a case-sensitive substring test on each registry id path, so
                    // "plank" passes because of ids such as oak_planks. The typed word, not the
                    // matched id, is what goes into the prompt.
                    boolean exists = class_7923.field_41178.method_10220()
                            .anyMatch(i -> class_7923.field_41178.method_10221(i).method_12832().contains(itemName));
                    if (!exists) {
                        ChatUtils.sendError("Item '" + itemName + "' not found.");
                        return 0;
                    }

                    // Ask AI
                    String prompt = "I want to craft " + itemName + ". Check my inventory in the context. Tell me step-by-step what I need to do. If I lack items, tell me what to gather.";
                    GroqClient.askAi(prompt, null);
                    
                    return 1;
                })
            )
        );
    }
}
