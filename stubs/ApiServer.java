/*
 * Stand-in for the app's API server, on the JDK's own HttpServer. POST getTestStatusForStudent
 * answers {"success":1,"result":{"is_attempt":N}}: N is 1 when the posted test_id and
 * client_user_id stand as a pair ("test_id client_user_id", a pair a line) in stubs/attempts.txt.
 * Run alone: java stubs/ApiServer.java (port 8080, as in the string resource base_url).
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    public static HttpServer start(int port, Path attempts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getTestStatusForStudent", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
            }
            String pair = form.get("test_id") + " " + form.get("client_user_id");
            boolean attempted = Files.readAllLines(attempts).stream().anyMatch(line -> line.trim().equals(pair));
            byte[] body = ("{\"success\":1,\"result\":{\"is_attempt\":" + (attempted ? 1 : 0) + "}}").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(8080, Path.of("stubs/attempts.txt"));
        System.out.println("API stand-in on http://localhost:8080/");
    }
}
