// Stand-in for the consent receipt server, which can't be had: a small HTTP server on 127.0.0.1 (a free port)
// that stores each receipt POSTed to it under a new receipt id and answers with what it stored
// ({"receipt": id}). The SDK reaches it through the receipt URL in the consent data it stores (the
// configuration that ConfigUpdater sends), which the start command and the tests point at baseUrl().
package com.telnemex.sdk.core.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConsentReceiptServer {

    private final HttpServer server;
    /** Stored receipts by receipt id: the request's path and body. */
    private final Map<String, String[]> receipts = new ConcurrentHashMap<>();

    public ConsentReceiptServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The receipt URL, ending in "/" as Retrofit's base URL must. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The stored receipts: id -> {path, body}. */
    public Map<String, String[]> receipts() {
        return receipts;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int status;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "";
        } else {
            try {
                new JSONObject(body);
                String id = Integer.toString(receipts.size() + 1);
                receipts.put(id, new String[] {exchange.getRequestURI().getRawPath(), body});
                status = 201;
                answer = new JSONObject().put("receipt", id).toString();
            } catch (JSONException e) {
                status = 400;
                answer = "";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
