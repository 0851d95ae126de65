// Stand-in for the server update.laughline.example (see README), which can't be had: the app reaches
// it as its HTTP proxy. Start: java stubs/server/LaughlineServer.java PORT [FOLDER]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

public class LaughlineServer implements HttpHandler {

    // Each request as "METHOD path body", for whoever runs it.
    public final Vector<String> requests = new Vector<String>();
    public int port;
    private final File folder;

    public LaughlineServer(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File((args.length > 1) ? args[1] : "stubs/server"));
    }

    public static LaughlineServer start(int port, File folder) throws IOException {
        LaughlineServer handler = new LaughlineServer(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        server.start();
        handler.port = server.getAddress().getPort();
        return handler;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        requests.addElement(exchange.getRequestMethod() + " " + path + " " + body);
        byte[] answer = null;
        if (path.equals("/api/j.php")) {
            String jokes = "";
            for (String joke : lines("jokes.txt")) {
                jokes += (jokes.isEmpty() ? "" : ",") + "{\"j\":" + quote(joke) + ",\"l\":" + quote(body.replaceAll("(^|.*&)l=([^&]*).*|.*", "$2")) + "}";
            }
            answer = ("{\"jokes\":[" + jokes + "]}").getBytes("UTF-8");
            for (int i = 0; i < answer.length; i++) {
                answer[i] ^= 11;
            }
        } else if (path.equals("/api/a.php")) {
            List<String> banner = lines("banner.txt");
            banner.replaceAll(LaughlineServer::quote);
            answer = (banner.size() < 3 ? "{}" : "{\"banner\":[" + String.join(",", banner.subList(0, 3)) + "]}").getBytes("UTF-8");
        } else if (new File(folder, path).isFile()) {
            answer = Files.readAllBytes(new File(folder, path).toPath());
        }
        exchange.sendResponseHeaders((answer == null) ? 404 : 200, (answer == null) ? -1 : answer.length);
        if (answer != null) {
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    private List<String> lines(String name) throws IOException {
        File file = new File(folder, name);
        return file.isFile() ? Files.readAllLines(file.toPath()) : new Vector<String>();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
