// Stand-in for the Hall of Fame server (a game's server, not rebuilt here): it keeps the scores
// posted to /HOF/hof.php and lists them back. Start it with: java stubs/HofServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HofServer {

    private static final List<String> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/HOF/hof.php", HofServer::handle);
        server.start();
        System.out.println("Hall of Fame stand-in on http://127.0.0.1:" + port + "/HOF/hof.php");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        synchronized (scores) {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String line : body.split("\n")) {
                    if (!line.trim().isEmpty()) scores.add(line.trim());
                }
                answer = "OK\n";
            } else if ("GET".equals(exchange.getRequestMethod())) {
                answer = scores.isEmpty() ? "" : String.join("\n", scores) + "\n";
            } else {
                status = 405;
                answer = "";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
