/*
 * Loads words.tsv into two lookup maps, then serves each request by parsing the raw query, calling
 * translate and writing the result as JSON with Gson.
 */
package translate.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the public translation web service, on 127.0.0.1. It translates word by word with
 * the small English-Urdu word list beside it (words.tsv), passes unknown words through, and answers
 * GET /translate_a/single?sl=..&tl=..&q=.. in the service's format: [[["translation","source"]],null,"sl"].
 */
public class TranslateServer {
    private final Map<String, String> enToUr = new HashMap<>();
    private final Map<String, String> urToEn = new HashMap<>();
    private HttpServer server;

    public TranslateServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                TranslateServer.class.getResourceAsStream("words.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] pair = line.split("\t");
                if (pair.length == 2) {
                    enToUr.put(pair[0], pair[1]);
                    urToEn.put(pair[1], pair[0]);
                }
            }
        }
    }

    /** Starts on the given port (0 picks a free one) and returns the service's address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/translate_a/single", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/single";
    }

    public void stop() {
        server.stop(0);
    }

    public String translate(String text, String from, String to) {
        // Any pair other than en-ur or ur-en uses an empty map and returns the text unchanged
        // apart from spacing, unlike the real service.
        Map<String, String> words = from.equals("en") && to.equals("ur") ? enToUr
                : from.equals("ur") && to.equals("en") ? urToEn : new HashMap<>();
        StringBuilder out = new StringBuilder();
        // Punctuation stays on its word, so "hello," misses the lookup and passes through as is.
        for (String word : text.trim().split("\\s+")) {
            String translated = words.get(word.toLowerCase());
            out.append(out.length() > 0 ? " " : "").append(translated != null ? translated : word);
        }
        return out.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            String[] kv = part.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String text = params.get("q");
        byte[] body;
        int status = 200;
        if (text == null || params.get("sl") == null || params.get("tl") == null) {
            status = 400;
            body = "missing sl, tl or q".getBytes(StandardCharsets.UTF_8);
        } else {
            String translation = translate(text, params.get("sl"), params.get("tl"));
            Object[] answer = {new Object[]{Arrays.asList(translation, text)}, null, params.get("sl")};
            body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** Runs the service on the port given (default 8765) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println(new TranslateServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
    }
}
