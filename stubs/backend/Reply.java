// Stand-in for the app's backend: the reply envelope every path answers with.
package backend;

import java.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replies as the app reads them: status 1 ok, 2 session expired, 0 error. Error texts go under
 * both message and error, since screens read one or the other. The server adds key and
 * requestToken to every reply.
 */
public final class Reply {

    public static final int ERROR = 0;
    public static final int OK = 1;
    public static final int EXPIRED = 2;

    public static final String SESSION_EXPIRED = "Your session has expired. Please log in again.";
    public static final String INVALID_DEVICE = "Invalid Device";
    /** The key of a {@link #redirect} reply that holds the address; the server sends it as a header. */
    public static final String LOCATION = "Location";
    /** The key of a {@link #pdf} reply that holds the file (Base64); the server sends the file itself. */
    public static final String PDF = "pdf";

    private Reply() {
    }

    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", OK);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * A status 1 reply carrying data.
     */
    public static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = ok(message);
        reply.add("data", data);
        return reply;
    }

    /**
     * A page that sends the browser on to another address (HTTP 302), as a payment gateway does.
     */
    public static JsonObject redirect(String location) {
        JsonObject reply = ok("Redirect");
        reply.addProperty(LOCATION, location);
        return reply;
    }

    /**
     * A file that a browser opens (application/pdf), as a printed ticket.
     */
    public static JsonObject pdf(byte[] file) {
        JsonObject reply = ok("PDF");
        reply.addProperty(PDF, Base64.getEncoder().encodeToString(file));
        return reply;
    }

    public static JsonObject error(String message) {
        return withStatus(ERROR, message);
    }

    public static JsonObject expired() {
        return withStatus(EXPIRED, SESSION_EXPIRED);
    }

    private static JsonObject withStatus(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.addProperty("error", message);
        return reply;
    }

    /**
     * Thrown by a handler to answer with status 0 (or 2); the server turns it into the reply.
     */
    public static Failure fail(String message) {
        return new Failure(error(message));
    }

    public static Failure sessionExpired() {
        return new Failure(expired());
    }

    public static final class Failure extends RuntimeException {
        private final JsonObject reply;

        Failure(JsonObject reply) {
            super(reply.get("message").getAsString());
            this.reply = reply;
        }

        public JsonObject getReply() {
            return reply;
        }
    }
}
