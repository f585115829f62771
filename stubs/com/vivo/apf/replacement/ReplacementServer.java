// Replacement for the app's server (its real host can't be had here): a small HTTP server on
// this machine. GET /config/global answers {"code":0,"data":<the config file>}; POST /report takes
// the app's report posts (StatisticsSender), which GET /reports lists as a JSON array. Run it with
//   java -cp target/classes com.vivo.apf.replacement.ReplacementServer [port] [config file]
// and point the app at it with the system property apf.server.base=http://localhost:<port>.
package com.vivo.apf.replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class ReplacementServer {
    private final HttpServer server;
    private final Path configFile;
    private final List<String> reports = new ArrayList<>();

    public ReplacementServer(int port, Path configFile) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config/global", this::serveConfig);
        server.createContext("/report", this::takeReport);
        server.createContext("/reports", this::listReports);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's apf.server.base setting takes. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The report bodies received so far, oldest first. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void serveConfig(HttpExchange exchange) throws IOException {
        String config = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
        reply(exchange, 200, "{\"code\":0,\"data\":" + config.trim() + "}");
    }

    private void takeReport(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"code\":405}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            reports.add(body);
            notifyAll();
        }
        reply(exchange, 200, "{\"code\":0}");
    }

    private void listReports(HttpExchange exchange) throws IOException {
        reply(exchange, 200, "[" + String.join(",", reports()) + "]");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8720;
        Path config = Paths.get(args.length > 1 ? args[1] : "stubs/server/global-config.json");
        ReplacementServer replacement = new ReplacementServer(port, config);
        replacement.start();
        System.out.println("serving " + config + " at " + replacement.baseUrl());
    }
}
