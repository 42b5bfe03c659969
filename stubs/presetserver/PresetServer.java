package presetserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * A plain stand-in for the server that publishes web screen presets, which can't be had here. It
 * serves the files under a folder on this machine's loopback, one folder per preset:
 * GET /hello/preset.json gives folder/hello/preset.json; a file that the folder lacks gives 404.
 * A preset's preset.json names its id, its page and its files.
 *
 *     java stubs/presetserver/PresetServer.java stubs/presets 8642
 */
public class PresetServer {
    /** Serves the folder at the port (0: a free one) until the server is stopped. */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving the presets in " + args[0] + " at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
