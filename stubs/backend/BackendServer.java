// Stand-in for the app's backend: the HTTP server on 127.0.0.1 that answers the app's calls.
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the paths of the app's MyInterface in the JSON shapes its models read. Start it, point
 * the app at {@link #getBaseUrl()} (system property app.baseUrl), stop it when done.
 * Unknown paths get HTTP 404; a handler's {@link Reply.Failure} becomes a status 0/2 reply.
 */
public final class BackendServer {

    private final int requestedPort;
    private final Store store;
    private final Routes routes = new Routes();
    private static final Gson GSON = new Gson();
    private final AtomicInteger callsInFlight = new AtomicInteger();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        this(0);
    }

    /**
     * @param port the port to listen on, 0 for any free one
     */
    public BackendServer(int port) {
        this(port, Store.load());
    }

    public BackendServer(int port, Store store) {
        this.requestedPort = port;
        this.store = store;
        registerParts();
    }

    /**
     * The one place where each part's handler file adds its paths.
     */
    private void registerParts() {
        new StartHandlers(store).register(routes);
        new ApplicationHandlers(store).register(routes);
        new DocumentHandlers(store).register(routes);
        new PaymentHandlers(store).register(routes);
        new AccountHandlers(store).register(routes);
        new TravelHandlers(store).register(routes);
        new ScholarshipHandlers(store).register(routes);
        new CertificateOneHandlers(store).register(routes);
        new CertificateTwoHandlers(store).register(routes);
        new RationCardHandlers(store).register(routes);
        new LicenceHandlers(store).register(routes);
        // Later parts add their handler files here (accounts, applications, documents,
        // payments ...). The payment gateway (billing) stand-in answers unpaid; only a test's
        // own call, Store.markPaid, marks a payment paid.
    }

    public synchronized BackendServer start() throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /**
     * e.g. "http://127.0.0.1:43567/"
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The state, for tests (e.g. to look at what was stored or to mark a payment paid).
     */
    public Store getStore() {
        return store;
    }

    public Routes getRoutes() {
        return routes;
    }

    /**
     * True when no call is being answered (tests wait for this, so that no reply of one test
     * reaches the next).
     */
    public boolean isIdle() {
        return callsInFlight.get() == 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        callsInFlight.incrementAndGet();
        try {
            Request request = Request.parse(exchange);
            Routes.Handler handler = routes.find(request.getPath());
            if (handler == null) {
                JsonObject reply = Reply.error("Unknown path " + request.getPath());
                send(exchange, 404, reply);
                return;
            }
            JsonObject reply;
            synchronized (store) {
                try {
                    reply = handler.handle(request);
                } catch (Reply.Failure failure) {
                    reply = failure.getReply();
                }
                addClientToken(request, reply);
            }
            if (reply.has(Reply.LOCATION)) {
                exchange.getResponseHeaders().set("Location", reply.get(Reply.LOCATION).getAsString());
                send(exchange, 302, reply);
                return;
            }
            if (reply.has(Reply.PDF)) {
                byte[] file = Base64.getDecoder().decode(reply.get(Reply.PDF).getAsString());
                exchange.getResponseHeaders().set("Content-Type", "application/pdf");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            send(exchange, 200, reply);
        } catch (Reply.Failure failure) {
            send(exchange, 200, failure.getReply());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, Reply.error(String.valueOf(e)));
        } finally {
            exchange.close();
            callsInFlight.decrementAndGet();
        }
    }

    /**
     * Every reply carries the key and request token of the device that called (ed_id, or
     * device_id for commons/registerDevice).
     */
    private void addClientToken(Request request, JsonObject reply) {
        String deviceId = request.get("ed_id", request.get("device_id"));
        Store.ClientToken token = deviceId != null ? store.clientToken(deviceId)
                : new Store.ClientToken(Crypto.randomHex(16), Crypto.randomHex(16));
        if (!reply.has("key")) {
            reply.addProperty("key", token.getKey());
        }
        if (!reply.has("requestToken")) {
            reply.addProperty("requestToken", token.getRequestToken());
        }
    }

    static void send(HttpExchange exchange, int code, JsonElement reply) throws IOException {
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the stand-in on its own: {@code java backend.BackendServer [port]}.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer(port).start();
        System.out.println(server.getBaseUrl());
        Thread.currentThread().join();
    }
}
