// Stand-in for the nntv live API server, reached as the library's HTTP proxy on localhost:PORT.
// java stubs/NntvLiveServer.java PORT ID=URL... answers /api/tt_live.php with those channels.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class NntvLiveServer {
    public static void main(String[] args) throws Exception {
        StringBuilder channels = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            channels.append(i > 1 ? "," : "").append("{\"id\":\"").append(pair[0])
                    .append("\",\"video_url\":\"").append(pair[1]).append("\"}");
        }
        byte[] body = ("{\"result\":[" + channels + "]}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/tt_live.php", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("nntv live API stand-in on localhost:" + args[0]);
    }
}
