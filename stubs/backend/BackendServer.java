// Stand-in for the app's backend server: a small local HTTP server answering the app's calls
// (app.event2.Repository) for real. GET /ip answers the caller's address; POST /event?type=N keeps
// the posted event (GET /event/count tells how many it holds); GET /servers serves the server list
// from servers.json beside this file (or the file named by the system property "backend.servers").
// Start: `new BackendServer(port).start()` or main([port]); point the app at it with
// Repository.baseUrl = server.url() (or -Dsugar.backend.url=http://127.0.0.1:PORT).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BackendServer {

    /** One posted event: its type (the query's type) and its JSON body. */
    public static final class PostedEvent {
        public final int type;
        public final String json;

        PostedEvent(int type, String json) {
            this.type = type;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final File serversFile;
    private final List<PostedEvent> events = Collections.synchronizedList(new ArrayList<>());
    /** While true, posted events are refused (HTTP 503), as when the backend is down. */
    public volatile boolean refuseEvents;

    public BackendServer(int port) throws IOException {
        this(port, new File(System.getProperty("backend.servers", "stubs/backend/servers.json")));
    }

    public BackendServer(int port, File serversFile) throws IOException {
        this.serversFile = serversFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ip", ex -> reply(ex, 200, ex.getRemoteAddress().getAddress().getHostAddress()));
        server.createContext("/event/count", ex -> reply(ex, 200, String.valueOf(eventCount())));
        server.createContext("/event", this::postEvent);
        server.createContext("/servers", ex -> reply(ex, 200, new String(Files.readAllBytes(this.serversFile.toPath()), StandardCharsets.UTF_8)));
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address to give the app, e.g. http://127.0.0.1:18080. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int eventCount() {
        return events.size();
    }

    public List<PostedEvent> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void postEvent(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod()) || refuseEvents) {
            reply(ex, refuseEvents ? 503 : 405, "");
            return;
        }
        String query = ex.getRequestURI().getQuery();
        int type = query != null && query.startsWith("type=") ? Integer.parseInt(query.substring(5)) : -1;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        events.add(new PostedEvent(type, body.toString("UTF-8")));
        reply(ex, 200, "ok");
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080).start();
        System.out.println("backend stand-in at " + server.url());
    }
}
