/*
 * Stand-in for the promotion config server that jp.pridatra.ilibrary.PromotionFetcher reads (the
 * real one is not here). A loopback HTTP server (the JDK's com.sun.net.httpserver) that serves the
 * given files, each under "/" + its name and read anew on each request; other paths answer 404.
 * Start: java -cp target/classes server.PromotionServer PORT config.json [promo.png]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class PromotionServer {

    private final HttpServer server;

    /** Serves the files on the loopback port (0: any free port). */
    public PromotionServer(int port, final File... files) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = null;
            for (File file : files) {
                if (exchange.getRequestURI().getPath().equals("/" + file.getName()) && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** The address of a served file, to put in the setting or in the config. */
    public String url(String name) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File[] files = new File[args.length - 1];
        for (int i = 1; i < args.length; i++) files[i - 1] = new File(args[i]);
        System.out.println(new PromotionServer(Integer.parseInt(args[0]), files).url(files[0].getName()));
    }
}
