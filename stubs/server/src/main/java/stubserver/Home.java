// The backend stand-in for this project: the sportsbook home page's feeds, computed from the
// catalogue seeded in Sportsbook. factsCenter/recommendScrollEvents/v2 (LorveMexService
// getRecommendScrollEvents) answers the featured-match carousel; promotion/v1/ads/query
// (AdsApi.fetchAds, ElmeLioApi.queryAds) answers the requested ad spots from the ads kept here;
// marketing/v1/activities/oddsBoost answers the odds-boost campaign over the live matches;
// the home highlights' leagues come from SportsMenu (lorveMex/wapPopularAndSportOption);
// common/config/broadcast (CommonConfigApi.getBroadcastConfig) answers the broadcast lines kept
// here by group, the first group telling the live matches; factsCenter/flexiblebet/v2/getOddsKey
// (LorveMexService.getFlexibleBetConfig) answers the flexible-bet settings kept here;
// promotion/v1/gifts/share/url (PromotionApiService.getShareUrl) hands out the share gift of an
// order (one per order, kept here) and promotion/v1/gifts/share (shareGift) records its sharing.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Home {
    private final StubServer server;
    /** The ads of each spot, in order; each {imgUrl, linkUrl, text, startTime, endTime} (times in seconds). */
    private final Map<String, List<Map<String, Object>>> spots = new LinkedHashMap<>();
    /** The spot ids of every ads query, in order. */
    private final List<String> queriedSpots = new ArrayList<>();

    Home(StubServer server) {
        this.server = server;
        long now = System.currentTimeMillis() / 1000;
        // The sports banner: a running ad that opens the football events, and one that has ended.
        addAd("sportsBanner2", 0x2E7D32, "elnetia://events?sportId=sr:sport:1", "Weekend football", now - 3600, now + 7 * 86400);
        addAd("sportsBanner2", 0xC62828, "elnetia://events?sportId=sr:sport:2", "Last week's basketball", now - 14 * 86400, now - 7 * 86400);
        server.on("GET", "factsCenter/recommendScrollEvents/v2", this::featured);
        server.on("POST", "promotion/v1/ads/query", this::ads);
        server.on("GET", "marketing/v1/activities/oddsBoost", this::oddsBoost);
        server.on("GET", "common/config/broadcast", this::broadcast);
        server.on("GET", "promotion/v1/gifts/share/url", this::shareGiftOfOrder);
        server.on("POST", "promotion/v1/gifts/share", req -> {
            String giftId = req.param("giftId");
            if (giftId == null || !shareGifts.containsValue(giftId)) return Reply.fail(19000, "no such gift");
            sharedGifts.add(giftId);
            return Reply.ok(null);
        });
        server.on("GET", "factsCenter/flexiblebet/v2/getOddsKey", req -> {
            synchronized (server) {
                return Reply.ok(obj("oddsKey", flexibleOddsKey, "status", flexibleStatus, "flexibleMinOdds", flexibleMinOdds));
            }
        });
    }

    /** The share gift of each order, by order id, and the gifts whose links were reported shared. */
    private final Map<String, String> shareGifts = new LinkedHashMap<>();
    private final List<String> sharedGifts = new ArrayList<>();

    /** The order's share gift, handed out on its first query: {sth: giftId}. */
    private Reply shareGiftOfOrder(Req req) {
        String orderId = req.param("orderId");
        if (orderId == null || orderId.isEmpty()) return Reply.fail(19000, "orderId missing");
        String giftId = shareGifts.computeIfAbsent(orderId, id -> "G" + (shareGifts.size() + 1) + "-" + id);
        return Reply.ok(obj("sth", giftId));
    }

    /** The share gift handed out for the order, or null. */
    public String shareGiftOf(String orderId) {
        synchronized (server) {
            return shareGifts.get(orderId);
        }
    }

    public List<String> sharedGifts() {
        synchronized (server) {
            return new ArrayList<>(sharedGifts);
        }
    }

    /** The flexible-bet settings: the odds key (0..1), the status (0, 1 or 2) and the lowest odds. */
    private float flexibleOddsKey = 0.85f;
    private int flexibleStatus = 1;
    private String flexibleMinOdds = "1.20";

    public void setFlexibleBet(float oddsKey, int status, String minOdds) {
        synchronized (server) {
            flexibleOddsKey = oddsKey;
            flexibleStatus = status;
            flexibleMinOdds = minOdds;
        }
    }

    public float flexibleOddsKey() {
        synchronized (server) {
            return flexibleOddsKey;
        }
    }

    /** Extra broadcast lines by group type, each {text, url}; group 1 also tells the live matches. */
    private final Map<Integer, List<Map<String, Object>>> broadcasts = new LinkedHashMap<>();

    public void addBroadcast(int groupType, String text, String url) {
        synchronized (server) {
            broadcasts.computeIfAbsent(groupType, k -> new ArrayList<>()).add(obj("text", text, "url", url));
        }
    }

    /** The lines of a group, in order: for group 1 "Home vs Away is live now" per live match first. */
    public List<String> broadcastTexts(int groupType) {
        synchronized (server) {
            List<String> texts = new ArrayList<>();
            for (Map<String, Object> line : broadcastLines(groupType)) texts.add((String) line.get("text"));
            return texts;
        }
    }

    private List<Map<String, Object>> broadcastLines(int groupType) {
        List<Map<String, Object>> lines = new ArrayList<>();
        if (groupType == 1) {
            for (Sportsbook.Ev e : server.sportsbook.events.values()) {
                if (e.live) lines.add(obj("text", e.home + " vs " + e.away + " is live now", "url", null));
            }
        }
        lines.addAll(broadcasts.getOrDefault(groupType, List.of()));
        return lines;
    }

    /** Every group that has lines: [{groupType, infos:[{text, url}]}]. */
    private Reply broadcast(Req req) {
        List<Object> out = new ArrayList<>();
        java.util.Set<Integer> groups = new java.util.TreeSet<>(broadcasts.keySet());
        groups.add(1);
        for (int groupType : groups) {
            List<Map<String, Object>> lines = broadcastLines(groupType);
            if (!lines.isEmpty()) out.add(obj("groupType", groupType, "infos", lines));
        }
        return Reply.ok(out);
    }

    /**
     * The odds-boost campaign (UpcomingEventsApi.getOddsBoost): open for claiming from an hour ago
     * to a day from now (times in ms), its details naming the matches it boosts: those live now (each its eventId,
     * tournamentId, productId 1 for live and an empty marketId for any market).
     */
    private Reply oddsBoost(Req req) {
        long now = System.currentTimeMillis();
        List<Object> details = new ArrayList<>();
        for (Sportsbook.Ev e : server.sportsbook.events.values()) {
            if (e.live) details.add(obj("eventId", e.eventId, "tournamentId", e.tournament[0], "marketId", "", "productId", 1));
        }
        return Reply.ok(obj("receivingStartTime", now - 3_600_000L, "receivingEndTime", now + 86_400_000L,
                "periodId", "boost-" + now / 86_400_000L, "details", details));
    }

    /** Adds an ad to a spot; its image is a solid banner of the given colour, as a PNG data URL. */
    public void addAd(String spotId, int rgb, String linkUrl, String text, long startTime, long endTime) {
        synchronized (server) {
            spots.computeIfAbsent(spotId, k -> new ArrayList<>()).add(obj("imgUrl", banner(rgb), "linkUrl", linkUrl,
                    "text", text, "startTime", startTime, "endTime", endTime));
        }
    }

    public List<String> queriedSpots() {
        synchronized (server) {
            return new ArrayList<>(queriedSpots);
        }
    }

    private static String banner(int rgb) {
        BufferedImage image = new BufferedImage(320, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Body {"adSpots":[{"spotId":...}]}: one entry per requested spot, {spotId, ads}, holding the
     * spot's ads whose time window includes now.
     */
    private Reply ads(Req req) {
        long now = System.currentTimeMillis() / 1000;
        List<Object> out = new ArrayList<>();
        JsonElement requested = req.jsonObject().get("adSpots");
        if (requested != null && requested.isJsonArray()) {
            for (JsonElement s : requested.getAsJsonArray()) {
                String spotId = Configs.str(s.getAsJsonObject(), "spotId");
                queriedSpots.add(spotId);
                List<Object> ads = new ArrayList<>();
                for (Map<String, Object> ad : spots.getOrDefault(spotId, List.of())) {
                    if ((long) ad.get("startTime") <= now && now < (long) ad.get("endTime")) ads.add(ad);
                }
                out.add(obj("spotId", spotId, "ads", ads));
            }
        }
        return Reply.ok(obj("adSpots", out));
    }

    /** The featured matches: the soonest-starting event of each sport in the catalogue (live ones count as started). */
    private List<Sportsbook.Ev> featuredEvents() {
        Map<String, Sportsbook.Ev> bySport = new LinkedHashMap<>();
        server.sportsbook.events.values().stream()
                .sorted(Comparator.comparingLong(e -> e.startTime))
                .forEach(e -> bySport.putIfAbsent(e.sport[0], e));
        return new ArrayList<>(bySport.values());
    }

    /** The tab labels of the featured matches, in order. */
    public List<String> featuredTabNames() {
        synchronized (server) {
            List<String> names = new ArrayList<>();
            for (Sportsbook.Ev e : featuredEvents()) names.add(e.home + " vs " + e.away);
            return names;
        }
    }

    /** The odds of the first market of each featured match, in the carousel's order. */
    public List<List<String>> featuredOdds() {
        synchronized (server) {
            List<List<String>> odds = new ArrayList<>();
            for (Sportsbook.Ev e : featuredEvents()) {
                List<String> market = new ArrayList<>();
                for (Sportsbook.Outcome o : e.markets.get(0).outcomes) market.add(o.odds);
                odds.add(market);
            }
            return odds;
        }
    }

    /** Each featured match with all its markets, the tab label "Home vs Away" and no icon. */
    private Reply featured(Req req) {
        List<Object> out = new ArrayList<>();
        for (Sportsbook.Ev e : featuredEvents()) {
            out.add(obj("event", server.sportsbook.eventJson(e, true), "tabName", e.home + " vs " + e.away,
                    "tabIcon", null));
        }
        return Reply.ok(out);
    }
}
