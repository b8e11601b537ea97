// Stand-in for the birth-certificate service, the second host the SmartServices screens call.
package backend;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers MyInterfaceKotlin on its own small HTTP server: api/getBirthDeathCertificateDetails
 * and api/childRetrive/AddChildName, JSON bodies in, JSON arrays out. Every call must carry an
 * authkey header from the data file's "birthAuthKeys"; the records are the data file's
 * "birthRecords" (found by TempApplicationNo, Mobileno and Year together). Point the app at
 * {@link #getBaseUrl()} (system property app.birthBaseUrl).
 */
public final class BirthServer {

    public static final String NOT_FOUND = "No birth record found for these details";

    private final Store store;
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    private final List<String> authKeys = new ArrayList<>();
    private HttpServer server;

    public BirthServer(Store store) {
        this.store = store;
        for (JsonElement record : store.lookup("birthRecords")) {
            records.put(record.getAsJsonObject().get("TempApplicationNo").getAsString(), record.getAsJsonObject());
        }
        for (JsonElement key : store.lookup("birthAuthKeys")) {
            authKeys.add(key.getAsString());
        }
    }

    public synchronized BirthServer start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api/", this::serve);
            server.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * e.g. "http://127.0.0.1:43568/api/"
     */
    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /**
     * The stored record (with its mobile number and names), for tests; null when unknown.
     */
    public synchronized JsonObject record(String tempApplicationNo) {
        return records.get(tempApplicationNo);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!authKeys.contains(exchange.getRequestHeaders().getFirst("authkey"))) {
                BackendServer.send(exchange, 401, error("Authorization has been denied for this request."));
                return;
            }
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement reply;
            synchronized (this) {
                if (path.equals("/api/getBirthDeathCertificateDetails")) {
                    reply = details(body);
                } else if (path.equals("/api/childRetrive/AddChildName")) {
                    reply = addChildName(body);
                } else {
                    BackendServer.send(exchange, 404, error("Unknown path " + path));
                    return;
                }
            }
            BackendServer.send(exchange, 200, reply);
        } catch (RuntimeException e) {
            BackendServer.send(exchange, 400, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private JsonElement details(JsonObject body) {
        JsonObject record = find(body);
        if (record == null) {
            return error(NOT_FOUND);
        }
        JsonObject item = record.deepCopy();
        item.remove("Mobileno");
        item.remove("ChildnameG");
        boolean named = !text(record, "Child Name").isEmpty();
        item.addProperty("HashCode", Crypto.sha256(text(record, "Reg.No") + text(record, "TempApplicationNo")));
        item.addProperty("Download", String.valueOf(named));
        item.addProperty("pdf", named ? Base64.getEncoder().encodeToString(pdf(record)) : "");
        JsonArray reply = new JsonArray();
        reply.add(item);
        return reply;
    }

    /**
     * Sets the child's names on a record that has none yet; result is null when nothing changed.
     */
    private JsonElement addChildName(JsonObject body) {
        JsonObject record = find(body);
        String english = text(body, "ChildnameE").trim();
        String gujarati = text(body, "ChildnameG").trim();
        if (record == null || english.isEmpty() || gujarati.isEmpty()) {
            return error(record == null ? NOT_FOUND : "ChildnameE and ChildnameG are required");
        }
        JsonObject item = new JsonObject();
        item.addProperty("RequestId", String.valueOf(store.next("birthRequest")));
        item.add("TempApplicationNumber", record.get("TempApplicationNo"));
        if (text(record, "Child Name").isEmpty()) {
            record.addProperty("Child Name", english);
            record.addProperty("ChildnameG", gujarati);
            item.addProperty("result", "Child name added successfully");
        } else {
            item.add("result", null);
        }
        JsonArray reply = new JsonArray();
        reply.add(item);
        return reply;
    }

    /**
     * The birth event (Event_Type B) whose reference number, mobile and year all match.
     */
    private JsonObject find(JsonObject body) {
        JsonObject record = records.get(text(body, "TempApplicationNumber").trim());
        if (record == null || !"B".equals(text(body, "Event_Type"))
                || !text(record, "Mobileno").equals(text(body, "Mobileno").trim())
                || !text(record, "Year").equals(text(body, "RegYear").trim())) {
            return null;
        }
        return record;
    }

    /**
     * A one-page PDF with the record's particulars.
     */
    private static byte[] pdf(JsonObject record) {
        String[] keys = {"Birth certificate", "Reg.No", "Child Name", "DOB", "Gender", "Father Name", "Mother Name", "Hospital"};
        String[] lines = keys.clone();
        for (int i = 1; i < keys.length; i++) {
            lines[i] = keys[i] + ": " + text(record, keys[i]);
        }
        return ApplicationHandlers.pdf(Arrays.asList(lines));
    }

    /**
     * The service's error shape: one object with the reason under result.
     */
    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", message);
        return reply;
    }

    private static String text(JsonObject object, String field) {
        String value = Store.text(object, field);
        return value == null ? "" : value;
    }
}
