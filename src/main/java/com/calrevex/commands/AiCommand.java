/*
 * Registers the client-side /ai command, which passes everything after the command word to
 * GroqClient.askAi as one question.
 */
package com.calrevex.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.calrevex.ai.GroqClient;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class AiCommand {
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // /ai <msg> — the whole rest of the line is the question
        dispatcher.register(ClientCommandManager.literal("ai")
            .then(ClientCommandManager.argument("msg", StringArgumentType.greedyString())
                .executes(ctx -> {
                    // No callback is given, so the command returns 1 at once and the reply turns
                    // up in chat later.
                    GroqClient.askAi(StringArgumentType.getString(ctx, "msg"), null);
                    return 1;
                })
            )
        );
    }
}
