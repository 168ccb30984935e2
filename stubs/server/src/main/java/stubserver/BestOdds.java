// The backend stand-in for the best-odds list (LorveMexService wapBriteRaEvents, a JSON body
// {sportId, marketId: "1,18,...", tournamentIds?} in, the tournaments with their events out): the
// sport's events in Sportsbook's catalogue, live ones first, then by start time, narrowed to the
// given tournaments, each with those of its markets that the body names. The answer's message
// carries the sportsbook's product status ({"1": live in serving, "3": pre-match in serving}).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class BestOdds {
    private final StubServer server;
    /** Whether live (1) and pre-match (3) betting are served; both are. */
    private final Map<String, Boolean> productStatus = new LinkedHashMap<>();

    BestOdds(StubServer server) {
        this.server = server;
        productStatus.put("1", true);
        productStatus.put("3", true);
        server.on("POST", "lorveMex/wapBriteRaEvents", this::events);
    }

    private Reply events(Req req) {
        JsonObject body = req.jsonObject();
        String sportId = Configs.str(body, "sportId");
        String marketIds = Configs.str(body, "marketId");
        List<String> markets = marketIds == null || marketIds.isEmpty() ? null : Arrays.asList(marketIds.split(","));
        List<String> tournamentIds = new ArrayList<>();
        JsonElement t = body.get("tournamentIds");
        if (t != null && t.isJsonArray()) t.getAsJsonArray().forEach(id -> tournamentIds.add(id.getAsString()));
        synchronized (server) {
            List<Sportsbook.Ev> found = new ArrayList<>();
            for (Sportsbook.Ev e : server.sportsbook.events.values()) {
                if (sportId != null && !sportId.equals(e.sport[0])) continue;
                if (!tournamentIds.isEmpty() && !tournamentIds.contains(e.tournament[0])) continue;
                found.add(e);
            }
            found.sort(Comparator.comparing((Sportsbook.Ev e) -> !e.live).thenComparingLong(e -> e.startTime));
            Map<String, Map<String, Object>> byTournament = new LinkedHashMap<>();
            for (Sportsbook.Ev e : found) {
                Map<String, Object> event = server.sportsbook.eventJson(e, true);
                ((List<Map<String, Object>>) event.get("markets")).removeIf(m -> markets != null && !markets.contains(m.get("id")));
                Map<String, Object> tour = byTournament.computeIfAbsent(e.tournament[0], k -> obj("id", k,
                        "name", e.tournament[1], "categoryId", e.category[0], "categoryName", e.category[1],
                        "eventSize", 0, "events", new ArrayList<>()));
                ((List<Object>) tour.get("events")).add(event);
                tour.put("eventSize", (int) tour.get("eventSize") + 1);
            }
            return new Reply(200, obj("bizCode", StubServer.SUCCESS, "message", StubServer.GSON.toJson(productStatus),
                    "data", new ArrayList<>(byTournament.values())));
        }
    }
}
