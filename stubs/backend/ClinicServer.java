/*
 * Stand-in for the clinic's backend: a small HTTP server that answers every /chief/... path the app
 * calls, whatever the host, from the in-memory state in Clinic.
 * Start: mvn -B -q compile exec:java   (serves http://127.0.0.1:8080; a port may be given as the
 * first argument), then run the app with -Dclinic.server=http://127.0.0.1:8080.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ClinicServer {

    private final HttpServer server;
    private final Clinic clinic = new Clinic();

    private ClinicServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static ClinicServer start(int port) throws IOException {
        return new ClinicServer(port);
    }

    public static void main(String[] args) throws IOException {
        ClinicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("clinic backend stand-in at " + server.url() + "/chief/");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Clinic clinic() {
        return clinic;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int at = path.indexOf("/chief/");
        Object reply = null;
        int status = 200;
        try {
            if (at >= 0) {
                reply = clinic.handle(path.substring(at + "/chief/".length()), Req.parse(exchange));
            }
            if (reply == null) {
                status = 404;
                reply = "<html><body>404 " + path + "</body></html>";
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = "<html><body>500 " + e + "</body></html>";
        }
        byte[] bytes;
        if (reply instanceof byte[]) {
            bytes = (byte[]) reply;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else if (reply instanceof String) {
            bytes = ((String) reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
