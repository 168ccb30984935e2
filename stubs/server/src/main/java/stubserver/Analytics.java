// The backend stand-in's analytics server (the app's ApiServiceProvider, POST events): it keeps each
// batch of log events the app's upload worker sends, in the order they came. Point the app at it
// with -Delnetia.analytics.base=<baseUrl()>/analytics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Analytics {
    private final StubServer server;
    private final List<JsonArray> batches = new ArrayList<>();

    Analytics(StubServer server) {
        this.server = server;
        server.on("POST", "analytics/events", this::events);
    }

    private Reply events(Req req) {
        JsonElement body = req.json();
        // The app's uploader sends a JSON array of event objects, never an empty one.
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return Reply.status(400, "no events");
        batches.add(body.getAsJsonArray());
        return Reply.raw(StubServer.obj("received", body.getAsJsonArray().size()));
    }

    /** The batches received so far (copies). */
    public List<JsonArray> batches() {
        synchronized (server) {
            List<JsonArray> out = new ArrayList<>();
            for (JsonArray b : batches) out.add(b.deepCopy());
            return out;
        }
    }
}
