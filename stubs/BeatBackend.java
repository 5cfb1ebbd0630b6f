// Stand-in for the taxi backend, which can't be had here: takes the driver "online" beats that the
// YaypanBeat module posts. Run on its own: java stubs/BeatBackend.java PORT TOKEN...
// It listens on loopback, accepts the driver tokens given, and keeps each driver's last status.

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeatBackend {
  public static void main(String[] args) throws Exception {
    List<String> tokens = List.of(args).subList(1, args.length);
    Map<String, String> statuses = new ConcurrentHashMap<>();
    HttpServer server = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    server.createContext("/api/taxi/driver/status", exchange -> {
      String auth = exchange.getRequestHeaders().getFirst("Authorization");
      String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
      int code = !exchange.getRequestMethod().equals("POST") ? 405 : tokens.contains(token) ? 200 : 401;
      if (code == 200) {
        String status = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
            + " app " + exchange.getRequestHeaders().getFirst("X-App-Version");
        statuses.put(token, status);
        System.out.println("driver " + token + ": " + status);
      }
      exchange.sendResponseHeaders(code, -1);
      exchange.close();
    });
    server.start();
    System.out.println("backend on " + server.getAddress() + ", drivers " + tokens);
  }
}
