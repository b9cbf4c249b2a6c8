/*
 * Builds chat-completion requests as JSON message arrays, posts them on a daemon worker thread,
 * and queues the outcome back onto class_310.method_1551(). askAi and askAiCustom only assemble
 * messages. send is the single path for both: it counts the query, reads ModConfig, starts the
 * worker and, on success, appends to the shared history list. history is read by askAi while it
 * builds messages and is written by the queued task, so both sides meet on the client thread.
 */
package com.calrevex.ai;

import com.calrevex.config.ModConfig;
import com.calrevex.features.SessionTracker;
import com.calrevex.utils.ChatUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

/**
 * Sends prompts to Groq's chat-completions API. Requests run off the client thread; the reply (or
 * the error) comes back through class_310.execute, so chat and callbacks stay on the client thread.
 * The callback runs after the error too, so a caller waiting on it never waits forever.
 */
public class GroqClient {

    /**
     * Checked after each add: with 10 remembered, the 11th makes the size 11 and index 0 is
     * removed, leaving exchanges 2 to 11.
     */
    private static final int MAX_HISTORY = 10; // exchanges remembered by askAi; the oldest goes first
    private static final String SYSTEM = "You are CalreVex, a Minecraft AI companion in the player's chat. "
        + "Answer in a few short, practical lines. The player's live situation:\n";
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /** Remembered exchanges, each {prompt, reply}; read and written on the client thread only. */
    private static final List<String[]> history = new ArrayList<>();

    /** Asks with the context snapshot and the remembered exchanges, and remembers this one. */
    public static void askAi(String prompt, Runnable callback) {
        // The snapshot is taken now, on the client thread, not when the request goes out.
        JsonArray messages = new JsonArray();
        // The fixed instructions come first and the context text follows, so the player's state
        // sits ahead of every remembered exchange.
        messages.add(message("system", SYSTEM + ContextBuilder.buildGodContext(class_310.method_1551())));
        // Exchanges replay oldest first as user/assistant pairs; with a full memory a request
        // holds 1 + 2*10 + 1 = 22 messages.
        for (String[] exchange : history) {
            messages.add(message("user", exchange[0]));
            messages.add(message("assistant", exchange[1]));
        }
        messages.add(message("user", prompt));
        // Only the bare prompt is remembered, not the context, so later requests carry one fresh
        // snapshot rather than stale ones.
        send(messages, prompt, callback);
    }

    /** Asks with the caller's own system text only: no context, no memory. */
    public static void askAiCustom(String system, String prompt, Runnable callback) {
        JsonArray messages = new JsonArray();
        messages.add(message("system", system));
        messages.add(message("user", prompt));
        // Always exactly two messages, whatever history holds.
        send(messages, null, callback);
    }

    public static int getHistorySize() { return history.size(); }

    public static void clearHistory() { history.clear(); }

    private static JsonObject message(String role, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("role", role);
        m.addProperty("content", content);
        return m;
    }

    /** A null rememberAs keeps the exchange out of memory. */
    private static void send(JsonArray messages, String rememberAs, Runnable callback) {
        // The counter rises before anything is sent, so failed requests are counted too.
        SessionTracker.aiQueries++;
        // Model, URL and key are read on every call, so values changed in the config object apply
        // to the next request.
        ModConfig config = ModConfig.get();
        JsonObject body = new JsonObject();
        body.addProperty("model", config.model);
        body.add("messages", messages);
        HttpRequest request = HttpRequest.newBuilder(URI.create(config.groqUrl))
            .header("Authorization", "Bearer " + config.groqApiKey)
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
            .build();

        Thread worker = new Thread(() -> {
            String reply = null, error = null;
            try {
                // Network failures, a non-200 status rethrown by readReply and a body of the wrong
                // shape all become the error text.
                reply = readReply(HTTP.send(request, HttpResponse.BodyHandlers.ofString()));
            } catch (Exception e) {
                // Some exceptions carry no message; toString still gives at least the class name.
                error = "AI request failed: " + (e.getMessage() != null ? e.getMessage() : e.toString());
            }
            // reply and error are assigned inside the try, so they are not effectively final;
            // these copies let the queued lambda capture them.
            String answer = reply, failure = error;
            // Chat output and the history change are both queued onto the client's task queue
            // rather than run on the worker.
            class_310.method_1551().execute(() -> {
                if (failure != null) ChatUtils.sendError(failure);
                else {
                    ChatUtils.sendAiMessage(answer);
                    if (rememberAs != null) {
                        history.add(new String[]{rememberAs, answer});
                        if (history.size() > MAX_HISTORY) history.remove(0);
                    }
                }
                if (callback != null) callback.run();
            });
        }, "CalreVex-Groq");
        // A daemon worker does not keep the JVM running while a request is still pending.
        worker.setDaemon(true);
        worker.start();
    }

    /** The first choice's text; an error status throws with the server's own message. */
    private static String readReply(HttpResponse<String> response) throws IOException {
        // The body is parsed before the status is checked, so an error reply must still be a JSON
        // object with error.message; otherwise the parse or lookup exception's own message is what
        // the player sees.
        JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
        if (response.statusCode() != 200) {
            throw new IOException("Groq error " + response.statusCode() + ": "
                + json.getAsJsonObject("error").get("message").getAsString());
        }
        // Only the first choice is read; any others are ignored.
        return json.getAsJsonArray("choices").get(0).getAsJsonObject()
            .getAsJsonObject("message").get("content").getAsString();
    }
}
