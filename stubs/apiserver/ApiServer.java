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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Each top-level key of the data file is a GET endpoint of that name ("feed" answers GET /feed)
 * serving its JSON array; with ?page=N it serves page N of it, PAGE_SIZE items a page counted
 * from 1, a page past the end being empty. GET /files/NAME serves a file from the files folder
 * beside the data file, and "${base}" in the data stands for this server's base URL. Further
 * endpoints are added as contexts of {@link #server}. POST /recommendations/share (from, to,
 * recommendation_id) and POST /invites (recipient, sender) take forms: see {@link #receive}.
 */
public class ApiServer {

    public static final String DATA_FILE = "stubs/apiserver/api-data.json";
    public static final int PAGE_SIZE = 4;
    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final HttpServer server;
    private final JsonObject data;
    private final File files;
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();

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
        server.createContext("/recommendations/share", exchange -> receive(exchange, "to", "from"));
        server.createContext("/invites", exchange -> receive(exchange, "recipient", "sender"));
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

    /**
     * The forms accepted at the path ("/invites"), in the order they came.
     */
    public List<Map<String, String>> getReceived(String path) {
        return received.getOrDefault(path, Collections.emptyList());
    }

    /**
     * Answers a posted form whose address fields, the recipient's first, must be present and well
     * formed: status "success", or "error" with a message that says why. Accepted forms are kept.
     */
    private void receive(HttpExchange exchange, String... addressFields) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 404, "application/json", "{\"status\":\"error\",\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                    nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
        }
        String error = null;
        for (String field : addressFields) {
            String address = form.getOrDefault(field, "");
            if (address.isEmpty()) {
                error = "The address in \"" + field + "\" is missing.";
                break;
            }
            if (!ADDRESS.matcher(address).matches()) {
                error = "The address in \"" + field + "\" is not valid: " + address;
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", error == null ? "success" : "error");
        answer.addProperty("message", error == null ? "Sent to " + form.get(addressFields[0]) + "." : error);
        if (error == null) {
            received.computeIfAbsent(exchange.getRequestURI().getPath(), path -> Collections.synchronizedList(new ArrayList<>())).add(form);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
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
