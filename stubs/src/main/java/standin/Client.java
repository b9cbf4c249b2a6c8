// Stand-in game client (the game is on no registry here): it loads the mod from fabric.mod.json as the
// loader does, builds one plain world, ticks 20 times a second and takes typed lines from standard input.
// Usage: Client [game folder] [--datagen]
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class Client {
    public static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {};
    private static final String END = new String("end of input");

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(List.of(args));
        boolean datagen = rest.remove("--datagen");
        Path gameDir = Path.of(rest.isEmpty() ? "." : rest.get(0));
        if (datagen) { datagen(gameDir); return; }
        start(gameDir);
        // Lines are typed on the client thread between ticks, as the game handles keys, one a tick.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) { e.printStackTrace(); }
            lines.add(END);
        });
        input.setDaemon(true);
        input.start();
        while (true) {
            tick();
            String line = lines.poll();
            if (line == END) System.exit(0);
            if (line != null) type(line);
            // A fixed sleep after each tick's work makes ticks a little slower than the game's,
            // which catches up on lost time to hold 20 a second.
            Thread.sleep(50);
        }
    }

    /** Game start: the mod's client entrypoints, then joining the world, which fires the command callback. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader.getInstance().gameDir = gameDir;
        // Only client entrypoints run here; the Fabric loader runs each mod's main entrypoints
        // first.
        for (ClientModInitializer mod : entrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        joinWorld(class_310.method_1551());
        for (var listener : ClientCommandRegistrationCallback.EVENT.listeners()) listener.register(DISPATCHER, new class_7157());
    }

    public static FabricDataGenerator datagen(Path gameDir) throws Exception {
        FabricLoader.getInstance().gameDir = gameDir;
        FabricDataGenerator generator = new FabricDataGenerator();
        for (DataGeneratorEntrypoint e : entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) e.onInitializeDataGenerator(generator);
        System.out.println("[DATAGEN] " + generator.packs.size() + " pack(s) created");
        return generator;
    }

    private static <T> List<T> entrypoints(String kind, Class<T> type) throws Exception {
        List<T> created = new ArrayList<>();
        try (var in = new InputStreamReader(Client.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only plain class names are read; Fabric also accepts objects with a value and an
            // adapter, and Class::member references.
            for (JsonElement name : JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(kind))
                created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return created;
    }

    /** The overworld in the morning; the player with a sword, planks and a chestplate; a zombie and a cow; a log ahead. */
    private static void joinWorld(class_310 client) {
        class_1937 world = new class_1937();
        world.timeOfDay = 1000;
        class_746 player = new class_746(0.5, 64, 0.5);
        player.health = 18;
        player.method_7344().food = 17;
        player.field_7520 = 5;
        String[] hotbar = {"iron_sword", "oak_planks", "bread", "torch"};
        int[] counts = {1, 32, 6, 16};
        for (int i = 0; i < hotbar.length; i++)
            player.method_31548().method_5447(i, new class_1799(class_7923.field_41178.get(hotbar[i]), counts[i]));
        player.method_31548().method_5447(9, new class_1799(class_7923.field_41178.get("cobblestone"), 64));
        player.method_5673(class_1304.field_6174, new class_1799(class_7923.field_41178.get("iron_chestplate"), 1));
        world.entities.add(player);
        world.entities.add(new class_1588(new class_1299("Zombie"), 6.5, 64, 4.5));
        world.entities.add(new class_1297(new class_1299("Cow"), -5.5, 64, 3.5));
        // Yaw 0 faces south (+Z), so the crosshair rests on the log two blocks ahead.
        class_2338 ahead = new class_2338(0, 64, 2);
        world.blocks.put(ahead, new class_2680(class_7923.field_41175.get("oak_log")));
        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1765 = new class_3965(ahead);
    }

    /** One game tick: the queued tasks first, then the end-of-tick listeners. */
    public static void tick() {
        class_310 client = class_310.method_1551();
        client.runTasks();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
    }

    /** A typed line: "/command" in the chat, or with a screen open "click X Y" or "look". */
    public static void type(String line) {
        class_310 client = class_310.method_1551();
        String[] words = line.trim().split(" +");
        if (line.startsWith("/")) {
            try {
                // Every command goes to this dispatcher; in the game, a command that no client
                // command parses is sent on to the server.
                DISPATCHER.execute(line.substring(1), SOURCE);
            } catch (CommandSyntaxException e) {
                client.field_1724.method_7353(class_2561.method_43470("§c" + e.getMessage()), false);
            }
            // The chat opens in place of any open screen; Enter runs the command, then the chat closes.
            client.method_1507(null);
        } else if (client.screen != null && words[0].equals("click") && words.length == 3) {
            int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]);
            render(client.screen, x, y);
            client.screen.method_25402(new class_11909(x, y), false);
        } else if (client.screen != null && words[0].equals("look")) {
            render(client.screen, -1, -1).forEach(d -> System.out.println("[DRAW] " + d.replaceAll("§.", "")));
        } else {
            System.out.println("Type a /command, or while a screen is open: click X Y, look");
        }
    }

    public static List<String> render(class_437 screen, int mouseX, int mouseY) {
        class_332 ctx = new class_332();
        screen.method_25394(ctx, mouseX, mouseY, 0);
        return ctx.drawn;
    }
}
