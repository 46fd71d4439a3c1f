// Server replacement: one small in-memory HTTP server standing for the servers the app talks to (the
// city-delivery API and its web pages, the xline RPC endpoint, the payment gateway). It keeps its state
// in memory and does the work on it. Tests start it in-process on a free port; main() serves the README's start.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LocalServer {

    private final HttpServer server;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static LocalServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CityApi.register(s);
        XlineRpc.register(s);
        PayGateway.register(s);
        s.start();
        return new LocalServer(s);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalServer s = start(port);
        System.out.println("Local server on http://127.0.0.1:" + s.getPort());
    }
}
