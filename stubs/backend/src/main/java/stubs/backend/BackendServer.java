// Stand-in for the back end of 001_com (its HTTP API and pomelo chat servers), run on localhost.
package stubs.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for 001_com's back end on this machine: HTTP routes on port P answered from the data
 * files (src/main/resources/backend, or a folder given), the pomelo gate on P+1 and the
 * connector on P+2 (all three ephemeral when P is 0).
 */
public final class BackendServer implements Closeable {

    private final HttpServer http;
    private final HttpRoutes routes;
    private final GateServer gate;
    private final ConnectorServer connector;

    private BackendServer(HttpServer http, HttpRoutes routes, GateServer gate, ConnectorServer connector) {
        this.http = http;
        this.routes = routes;
        this.gate = gate;
        this.connector = connector;
    }

    /**
     * @param port   HTTP port, 0 for any free ports
     * @param folder folder whose data files come before the built-in ones, or null
     */
    public static BackendServer start(int port, Path folder) throws IOException, InterruptedException {
        DataFiles files = new DataFiles(folder);
        ConnectorServer connector = new ConnectorServer(port == 0 ? 0 : port + 2, files);
        GateServer gate = new GateServer(port == 0 ? 0 : port + 1, connector);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpRoutes routes = new HttpRoutes(files);
        http.createContext("/", routes);
        connector.start();
        gate.start();
        connector.awaitStart();
        gate.awaitStart();
        http.start();
        return new BackendServer(http, routes, gate, connector);
    }

    /** Base URL of the HTTP routes, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The body of the last HTTP request on the route ("a/b/c@m" or "a/b/c"), or null if none came. */
    public String lastBody(String route) {
        return routes.lastBody(route);
    }

    /** URL of the pomelo gate (what the app's CHAT_COUNECT_URL must hold). */
    public String gateUrl() {
        return "ws://127.0.0.1:" + gate.getPort();
    }

    @Override
    public void close() throws IOException {
        http.stop(0);
        try {
            gate.stop(1000);
            connector.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Arguments: [port (default 8080)] [data folder]. Prints BASE_URL=... and CHAT_URL=... and
     * runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = args.length > 1 ? Paths.get(args[1]) : null;
        BackendServer server = start(port, folder);
        System.out.println("BASE_URL=" + server.baseUrl());
        System.out.println("CHAT_URL=" + server.gateUrl());
        Thread.currentThread().join();
    }
}
