// The backend stand-in for this project: the sportsbook home page's feeds, computed from the
// catalogue seeded in Sportsbook. factsCenter/recommendScrollEvents/v2 (LorveMexService
// getRecommendScrollEvents) answers the featured-match carousel.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Home {
    private final StubServer server;

    Home(StubServer server) {
        this.server = server;
        server.on("GET", "factsCenter/recommendScrollEvents/v2", this::featured);
    }

    /**
     * The featured matches: the soonest-starting event of each sport in the catalogue (live ones
     * count as started), each with all its markets, the tab label "Home vs Away" and no icon.
     */
    private Reply featured(Req req) {
        Map<String, Sportsbook.Ev> bySport = new LinkedHashMap<>();
        server.sportsbook.events.values().stream()
                .sorted(Comparator.comparingLong(e -> e.startTime))
                .forEach(e -> bySport.putIfAbsent(e.sport[0], e));
        List<Object> out = new ArrayList<>();
        for (Sportsbook.Ev e : bySport.values()) {
            out.add(obj("event", server.sportsbook.eventJson(e, true), "tabName", e.home + " vs " + e.away,
                    "tabIcon", null));
        }
        return Reply.ok(out);
    }
}
