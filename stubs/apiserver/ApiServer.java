// Stands in for the app's REST API server, which cannot be had here: serves the data in api-data.json over HTTP on this machine.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Each top-level key of the data file is a GET endpoint of that name ("feed" answers GET /feed)
 * serving its JSON array; with ?page=N it serves page N of it, PAGE_SIZE items a page counted
 * from 1, a page past the end being empty. GET /files/NAME serves a file from the files folder
 * beside the data file, and "${base}" in the data stands for this server's base URL. Further
 * endpoints are added as contexts of {@link #server}.
 */
public class ApiServer {

    public static final String DATA_FILE = "stubs/apiserver/api-data.json";
    public static final int PAGE_SIZE = 4;

    private final HttpServer server;
    private final JsonObject data;
    private final File files;

    /**
     * Starts serving the data file on the port; port 0 takes a free one.
     */
    public ApiServer(String dataFile, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        File file = new File(dataFile);
        files = new File(file.getParentFile(), "files");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("${base}", getBaseUrl())).getAsJsonObject();
        server.createContext("/", this::serveData);
        server.createContext("/files/", this::serveFile);
        server.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serveData(HttpExchange exchange) throws IOException {
        JsonElement list = data.get(exchange.getRequestURI().getPath().substring(1));
        if (list == null || !exchange.getRequestMethod().equals("GET")) {
            send(exchange, 404, "application/json", "{\"status\":\"error\",\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.startsWith("page=")) {
            int first = (Integer.parseInt(query.substring(5)) - 1) * PAGE_SIZE;
            JsonArray page = new JsonArray();
            for (int i = Math.max(first, 0); i < first + PAGE_SIZE && i < list.getAsJsonArray().size(); i++) {
                page.add(list.getAsJsonArray().get(i));
            }
            list = page;
        }
        send(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(files, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Arguments: the port (8080 when left out) and the data file.
     */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 1 ? args[1] : DATA_FILE, args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in serving " + server.getBaseUrl());
    }
}
