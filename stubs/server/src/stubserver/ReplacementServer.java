/*
 * REPLACEMENT SERVER (stubs/server, not part of the app): stands in for the two servers the app
 * talks to and that can't be had here, the Ski+ back office (under /skiplus/mobile/) and the
 * content API (under /api/). JDK only (com.sun.net.httpserver). It answers from the data files
 * under stubs/server/data and from what it stores while running; images are small plain PNGs.
 *
 *   java -cp <classes> stubserver.ReplacementServer [port] [data folder]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ReplacementServer {

    public static final String BACKOFFICE_PATH = "/skiplus/mobile/";
    public static final String CONTENT_PATH = "/api/";

    private final HttpServer http;
    private final SkiplusBackOffice backOffice;
    private final ContentApi content;
    private final Map<String, Integer> hits = new HashMap<>();

    private ReplacementServer(HttpServer http, Path data) throws IOException {
        this.http = http;
        this.backOffice = new SkiplusBackOffice(data.resolve("skiplus"));
        this.content = new ContentApi(data.resolve("content"));
        http.createContext(BACKOFFICE_PATH, this::backOffice);
        http.createContext(CONTENT_PATH, this::content);
        http.createContext("/hits", exchange -> send(exchange, 200, "text/plain",
                String.valueOf(hits(params(exchange).get("path"))).getBytes(StandardCharsets.UTF_8)));
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static ReplacementServer start(int port, Path data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ReplacementServer server = new ReplacementServer(http, data);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String backOfficeUrl() {
        return baseUrl() + BACKOFFICE_PATH;
    }

    public void stop() {
        http.stop(0);
    }

    /** How many requests came for a path (under /skiplus/mobile/ or /api/), since the start; also GET /hits?path=. */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    private synchronized void hit(String path) {
        hits.merge(path, 1, Integer::sum);
    }

    private void content(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(CONTENT_PATH.length());
            hit(path);
            if (path.startsWith("images/")) {
                png(exchange, path);
                return;
            }
            reply(exchange, content.answer(exchange.getRequestMethod(), path,
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + CONTENT_PATH));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void backOffice(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BACKOFFICE_PATH.length()).replaceAll("/+", "/");
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            hit(path);
            Map<String, String> params = params(exchange);
            if (path.equals("image") || path.startsWith("images/")) {
                png(exchange, path + params.getOrDefault("type", "") + params.getOrDefault("imageId", ""));
                return;
            }
            reply(exchange, backOffice.answer(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + BACKOFFICE_PATH));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A JSON answer, or 404 for none. */
    private static void reply(HttpExchange exchange, Object answer) throws IOException {
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The query's and the form's parameters. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addParams(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                addParams(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
        }
        return params;
    }

    private static void addParams(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A 16x16 PNG of one colour, chosen from the image's name. */
    private static void png(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        ReplacementServer server = start(port, data);
        System.out.println("replacement server on " + server.baseUrl());
    }

    static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
