// Stand-in for the feedback-form server, which can't be had: a small HTTP server on 127.0.0.1 (a free port)
// that stores every request it receives and answers a GET from what it holds for that path (404 when it holds
// nothing). The SDK's requests reach it through Volley's own URL-rewriting setting: requestQueue() gives the
// queue the SDK sends through (LorroviaInternal.requestQueue), which puts this server's address in front of
// each request's URL.
package com.lorrovia.sdk.ubform.server;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FormServer {

    /** One request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final Map<String, String> held = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    public FormServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Holds a body for GET requests on a path (the path as the SDK's request names it). */
    public void hold(String path, String body) {
        held.put(path, body);
    }

    public List<Received> received() {
        return received;
    }

    /** A Volley queue whose requests go to this server: its address is put in front of each request's URL. */
    public RequestQueue requestQueue(Context context) {
        return Volley.newRequestQueue(context, new HurlStack(url -> baseUrl() + "/" + url));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        received.add(new Received(exchange.getRequestMethod(), path, body));
        String answer = "GET".equals(exchange.getRequestMethod()) ? held.get(path) : body;
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
