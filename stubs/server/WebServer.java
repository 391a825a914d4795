package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the web servers the identity SDK's pages come from (the hosted web module and the external links it opens):
 * serves the files under a folder on 127.0.0.1 at a free port, with a content type guessed from the file name, and 404 for
 * what the folder does not hold.
 */
public final class WebServer implements AutoCloseable {

    private final HttpServer server;

    public WebServer(Path root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
