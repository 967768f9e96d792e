/*
 * Stand-in for the SDK's two hosts, the stats host (http://stats.adhost.example) and the pay host
 * (http://pay.adhost.example), for the example run. The library reaches it through the JVM's HTTP
 * proxy setting (http.proxyHost / http.proxyPort) pointed at it, so each request line carries the
 * absolute url. See stubs/ in the README.
 *
 * Run: java StandInHosts.java PORT GAMELIST_JSON VIDEOS_JSON
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInHosts {

    private static final List<String> ORDER_FIELDS = List.of("deviceid", "devicetype", "amount", "cporderid", "appkey", "signature");
    private static final AtomicInteger orders = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String gameList = Files.readString(Path.of(args[1]));
        String videos = Files.readString(Path.of(args[2]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/lightGame/index.php/game/gamelist", exchange -> answer(exchange, gameList));
        server.createContext("/lightGame/index.php/game/get_ad_video", exchange -> answer(exchange, videos));
        server.createContext("/lightGame/index.php/statistical/", exchange -> {
            System.out.println("stats " + exchange.getRequestURI().getPath() + " " + form(exchange));
            answer(exchange, "{\"ret\": \"1\"}");
        });
        server.createContext("/game/distsvc/m/pay/order", exchange -> {
            Map<String, String> form = form(exchange);
            System.out.println("pay order " + form);
            for (String field : ORDER_FIELDS) {
                if (form.getOrDefault(field, "").isEmpty()) {
                    answer(exchange, error(1001, "missing " + field));
                    return;
                }
            }
            answer(exchange, "{\"orderid\": \"" + orders.incrementAndGet() + "\"}");
        });
        server.createContext("/game/distsvc/m/pay/query", exchange -> {
            System.out.println("pay query " + form(exchange));
            // Every query answers ret "0" whatever the form holds, never the "1" that
            // CheckOrderInfo reads as paid, so with this stub no order ever shows as paid.
            answer(exchange, "{\"ret\": \"0\"}");
        });
        server.createContext("/", exchange -> answer(exchange, error(404, "unknown path " + exchange.getRequestURI().getPath())));
        server.start();
        System.out.println("stand-in hosts on 127.0.0.1:" + port);
    }

    private static String error(int code, String message) {
        return "{\"error_code\": " + code + ", \"error\": \"" + message + "\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
