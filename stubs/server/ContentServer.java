// Stand-in for the app's content server (the fixed address in the code): serves the files beside
// this one by request path, on 127.0.0.1. Runs and tests reach it through the JVM's HTTP proxy
// setting (http.proxyHost/http.proxyPort), so the address in the code is never contacted.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ContentServer {
    private static HttpServer server;

    private ContentServer() {}

    /** Starts the server once on the proxy port, serving the directory stub.server.root. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        Path root = Paths.get(System.getProperty("stub.server.root", "stubs/server")).toAbsolutePath().normalize();
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }
}
