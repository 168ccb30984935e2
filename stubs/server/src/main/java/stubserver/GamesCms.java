// The backend stand-in for this project: the games' CMS (m/cms/pages/export/{page} from the host's
// root, ?locale=xx). It keeps the pages published, each page's texts by language and key; a page
// answers its texts in the language asked (English where that language has none), and a page
// never published is not found.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class GamesCms {
    private final StubServer server;
    /** page -> language -> key -> text. */
    private final Map<String, Map<String, Map<String, String>>> pages = new HashMap<>();

    GamesCms(StubServer server) {
        this.server = server;
        server.on("GET", "m/cms/pages/export/{page}", this::page);
    }

    /** Publishes a text of a page in a language (tests write the CMS this way). */
    public void publish(String page, String language, String key, String text) {
        synchronized (server) {
            pages.computeIfAbsent(page, p -> new HashMap<>()).computeIfAbsent(language, l -> new LinkedHashMap<>()).put(key, text);
        }
    }

    private Reply page(Req req) {
        synchronized (server) {
            Map<String, Map<String, String>> page = pages.get(req.param("page"));
            if (page == null) return Reply.status(404, "No such page.");
            String locale = req.param("locale");
            Map<String, String> keys = page.get(locale != null && page.containsKey(locale) ? locale : "en");
            return Reply.raw(obj("page", req.param("page"), "keys", keys == null ? Map.of() : keys));
        }
    }
}
