// Stand-in for Groq's chat-completions API (no network here): a small HTTP server on loopback that
// answers in the OpenAI format, with a reply computed from the request. Usage: GroqServer PORT KEY
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GroqServer {
    private final HttpServer server;
    /** The last accepted request, so a check can see what the mod sent. */
    public volatile JsonObject lastRequest;

    public GroqServer(int port, String key) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/openai/v1/chat/completions", exchange -> {
            try {
                JsonObject reply;
                int status = 200;
                if (!("Bearer " + key).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    status = 401;
                    reply = JsonParser.parseString("{\"error\":{\"message\":\"Invalid API Key\",\"type\":\"invalid_request_error\"}}").getAsJsonObject();
                } else {
                    lastRequest = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                    // Any model name is accepted, and a stream request still gets one whole reply;
                    // the real API rejects unknown models and answers stream requests with
                    // server-sent events.
                    reply = answer(lastRequest);
                }
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Names the model, counts the messages, quotes the start of the system text and the last user message. */
    private static JsonObject answer(JsonObject request) {
        JsonArray messages = request.getAsJsonArray("messages");
        String system = "", last = "";
        for (JsonElement m : messages) {
            String role = m.getAsJsonObject().get("role").getAsString(), content = m.getAsJsonObject().get("content").getAsString();
            if (role.equals("system") && system.isEmpty()) system = content.lines().findFirst().orElse("");
            if (role.equals("user")) last = content;
        }
        String text = "[" + request.get("model").getAsString() + "] " + messages.size() + " messages read"
            + "\nsystem: " + system.substring(0, Math.min(60, system.length()))
            + "\nyou said: " + last;
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", text);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        // The reply has no id, creation time or usage counts, which the real API's chat
        // completions carry.
        JsonObject response = new JsonObject();
        response.addProperty("object", "chat.completion");
        response.addProperty("model", request.get("model").getAsString());
        response.add("choices", choices);
        return response;
    }

    public static void main(String[] args) throws IOException {
        GroqServer server = new GroqServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("[GROQ] stand-in listening on http://127.0.0.1:" + server.port() + "/openai/v1/chat/completions");
    }
}
