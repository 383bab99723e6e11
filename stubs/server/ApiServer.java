// Stand-in for the app's two servers, which can't be had here: the video feed and the ad settings, on
// the JDK's HTTP server. From the project's root: java stubs/server/ApiServer.java <port>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final int PAGE_SIZE = 6;
    // videos.tsv's columns; width and height are numbers, and a value starting with "/" is a path on this server.
    static final String[] COLUMNS = {"t", "text", "name", "love", "profile_image", "bimageuri", "videouri", "width", "height"};

    public static void main(String[] args) throws IOException {
        System.out.println("ApiServer on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/server/videos.tsv"))) {
            if (!line.startsWith("#")) {
                videos.add(line.split("\t"));
            }
        }
        videos.sort(Comparator.comparingLong((String[] v) -> -Long.parseLong(v[0])));
        String appInfo = Files.readString(Path.of("stubs/server/app_info.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/api_open.php", exchange -> feed(exchange, videos));
        server.createContext("/api/getAppInfo", exchange -> appInfo(exchange, appInfo));
        server.start();
        return server;
    }

    /** A page of the feed, newest first: from the newest for maxtime "0", else the items older than maxtime. */
    static void feed(HttpExchange exchange, List<String[]> videos) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"list".equals(form.get("a")) || !"data".equals(form.get("c")) || !"41".equals(form.get("type"))) {
            send(exchange, 400, "{\"error\":\"unknown request\"}");
            return;
        }
        String maxtime = form.getOrDefault("maxtime", "0");
        long before = "0".equals(maxtime) ? Long.MAX_VALUE : Long.parseLong(maxtime);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        List<String> items = new ArrayList<>();
        for (String[] video : videos) {
            if (items.size() < PAGE_SIZE && Long.parseLong(video[0]) < before) {
                StringBuilder item = new StringBuilder();
                for (int i = 1; i < COLUMNS.length; i++) {
                    String value = video[i].startsWith("/") ? host + video[i] : video[i];
                    item.append(i > 1 ? ",\"" : "{\"").append(COLUMNS[i]).append("\":")
                            .append(i >= 7 ? value : '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"');
                }
                items.add(item + "}");
                maxtime = video[0];
            }
        }
        send(exchange, 200, "{\"info\":{\"count\":" + videos.size() + ",\"maxtime\":\"" + maxtime + "\"},\"list\":["
                + String.join(",", items) + "]}");
    }

    /** The ad settings, when sign is the MD5 of the MD5 of the reversed "bundleId=…t=…version=…". */
    static void appInfo(HttpExchange exchange, String appInfo) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String signed = "bundleId=" + query.get("bundleId") + "t=" + query.get("t") + "version=" + query.get("version");
        if (md5(md5(new StringBuilder(signed).reverse().toString())).equals(query.get("sign"))) {
            send(exchange, 200, "{\"app_version_info\":" + appInfo + "}");
        } else {
            send(exchange, 403, "{\"error\":\"bad sign\"}");
        }
    }

    static Map<String, String> parse(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // No idle connections: once stopped, the server refuses at once instead of leaving clients waiting.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
