// Stand-in for the app's backend: the table of paths it answers and the handler types.
package backend;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.google.gson.JsonObject;

/**
 * Paths (as the app's interface names them, e.g. "users/login") mapped to handlers. Each part of
 * the app has one handler file, a {@link Part} that adds its paths here.
 */
public final class Routes {

    /**
     * Answers one call. It may throw {@link Reply.Failure} for a status 0 or 2 reply.
     */
    public interface Handler {
        JsonObject handle(Request request);
    }

    /**
     * One handler file: registers the paths of one part of the app.
     */
    public interface Part {
        void register(Routes routes);
    }

    private final Map<String, Handler> handlers = new TreeMap<>();

    public void add(String path, Handler handler) {
        if (handlers.put(path, handler) != null) {
            throw new IllegalStateException("Path registered twice: " + path);
        }
    }

    public Handler find(String path) {
        return handlers.get(path);
    }

    public Set<String> paths() {
        return Collections.unmodifiableSet(handlers.keySet());
    }
}
