// The backend stand-in for this project: the news service (categories, hero and paged articles of a
// category, a tag's articles, an article's detail with its related articles) and the TV guide (the
// config: today and the next six days in the caller's time zone and the stream's URL; the stream, a live
// playlist of empty six-second segments; each day's programmes, live only while on; each account's
// programme reminders, set and removed, and its reminded programmes).
// Articles and programmes are made at start from fixed lists and the start time; reminders are kept per account.
package stubserver;

import static stubserver.StubServer.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class News {
    private static final long HOUR = 3_600_000L;

    /** One article; hero ones lead their category's page. */
    static final class Article {
        final String id, category, headline, teaser, body, type, tagId, tagName;
        final long publishTime;
        final boolean hero;

        Article(String id, String category, String headline, String teaser, String type, String tagId, String tagName,
                long publishTime, boolean hero) {
            this.id = id; this.category = category; this.headline = headline; this.teaser = teaser;
            this.body = "<p>" + teaser + "</p>"; this.type = type; this.tagId = tagId; this.tagName = tagName;
            this.publishTime = publishTime; this.hero = hero;
        }
    }

    private final StubServer server;
    private final Map<String, String> categories = new java.util.LinkedHashMap<>();
    /** Newest first. */
    private final List<Article> articles = new ArrayList<>();
    /** One programme every two hours from the start of the day before the server started, for eight days. */
    private final long firstProgramme;
    /** userId -> ids of the programmes it is reminded of. */
    private final Map<String, Set<String>> reminders = new HashMap<>();

    News(StubServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        categories.put("c1", "Football");
        categories.put("c2", "Basketball");
        String[][] seed = {
            {"c1", "Title race goes to the last day", "ARTICLE", "t1", "Premier League"},
            {"c1", "Watch: the goals of the weekend", "VIDEO", "t1", "Premier League"},
            {"c1", "Coach signs a new deal", "ARTICLE", "t2", "Transfers"},
            {"c1", "Striker joins on loan", "ARTICLE", "t2", "Transfers"},
            {"c2", "Finals open with an overtime win", "ARTICLE", "t3", "NBA"},
            {"c2", "Rookie scores forty", "ARTICLE", "t3", "NBA"},
        };
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            boolean hero = i == 0 || i == 4;
            articles.add(new Article("a" + (i + 1), s[0], s[1], s[1] + ": the full story.", s[2], s[3], s[4],
                    now - (i + 1) * HOUR, hero));
        }
        firstProgramme = now - now % (24 * HOUR) - 24 * HOUR;
        server.on("GET", "lorveMex/sporty-news/article/category/list", this::categoryList);
        server.on("GET", "lorveMex/sporty-news/article/content/hero/list", this::heroList);
        server.on("GET", "lorveMex/sporty-news/article/content/sub/list", req -> page(req, "categoryId"));
        server.on("GET", "lorveMex/sporty-news/article/content/tag/list", req -> page(req, "tagId"));
        server.on("GET", "lorveMex/sporty-news/article/content/detail", this::detail);
        server.on("GET", "lorveMex/sporty-tv/config", this::tvConfig);
        server.on("GET", "lorveMex/sporty-tv/program/list", this::programList);
        server.on("GET", "media/{file}", this::stream);
        server.on("GET", "lorveMex/sporty-tv/program/my", this::myProgrammes);
        server.on("POST", "lorveMex/sporty-tv/notification/add", req -> remind(req, true));
        server.on("POST", "lorveMex/sporty-tv/notification/delete", req -> remind(req, false));
    }

    private Object item(Article a) {
        return obj("id", a.id, "headline", a.headline, "teaser", a.teaser, "publishTime", a.publishTime,
                "previewImages", List.of(), "tags", List.of(obj("id", a.tagId, "name", a.tagName)),
                "articleType", a.type, "category", obj("id", a.category, "name", categories.get(a.category)));
    }

    private Reply categoryList(Req req) {
        List<Object> list = new ArrayList<>();
        categories.forEach((id, name) -> list.add(obj("id", id, "name", name)));
        return Reply.ok(obj("categories", list));
    }

    private Reply heroList(Req req) {
        List<Object> list = new ArrayList<>();
        for (Article a : articles) if (a.hero && a.category.equals(req.param("categoryId"))) list.add(item(a));
        return Reply.ok(obj("articleList", list));
    }

    /** A page of a category's or a tag's articles; the cursor is the index of the page's first one. */
    private Reply page(Req req, String key) {
        String value = req.param(key);
        List<Article> all = new ArrayList<>();
        for (Article a : articles) if (value != null && value.equals(key.equals("tagId") ? a.tagId : a.category)) all.add(a);
        String cursor = req.param("nextCursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int size = Integer.parseInt(req.param("pageSize"));
        int to = Math.min(all.size(), from + size);
        List<Object> list = new ArrayList<>();
        for (Article a : all.subList(Math.min(from, to), to)) list.add(item(a));
        boolean more = to < all.size();
        String tagName = key.equals("tagId") && !all.isEmpty() ? all.get(0).tagName : null;
        return Reply.ok(obj("nextCursor", more ? String.valueOf(to) : "", "hasNextPage", more, "articleList", list,
                "articleQueryItem", obj("tagId", key.equals("tagId") ? value : null, "tagName", tagName)));
    }

    private Reply detail(Req req) {
        for (Article a : articles) {
            if (!a.id.equals(req.param("articleId"))) continue;
            List<Object> related = new ArrayList<>();
            for (Article r : articles) {
                if (r != a && r.tagId.equals(a.tagId)) related.add(obj("id", r.id, "headline", r.headline,
                        "publishTime", r.publishTime, "tags", List.of(obj("id", r.tagId, "name", r.tagName)), "articleType", r.type));
            }
            return Reply.ok(obj("id", a.id, "headline", a.headline, "byLine", "News desk", "body", a.body,
                    "publishTime", a.publishTime, "previewImages", List.of(), "tags", List.of(obj("id", a.tagId, "name", a.tagName)),
                    "related", related, "shareLink", "https://www.app.example/news/" + a.id, "articleType", a.type,
                    "video", a.type.equals("VIDEO") ? obj("duration", 6, "sources", List.of(obj("width", 640, "height", 360,
                            "type", "h264", "url", server.baseUrl() + "/media/" + a.id + ".m3u8"))) : null));
        }
        return Reply.fail(19000, "no such article");
    }

    private static SimpleDateFormat dayFormat(String timeZone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("GMT" + (timeZone == null ? "" : timeZone)));
        return f;
    }

    private Reply tvConfig(Req req) {
        SimpleDateFormat f = dayFormat(req.param("timeZone"));
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) dates.add(f.format(new Date(System.currentTimeMillis() + i * 24 * HOUR)));
        return Reply.ok(obj("dates", dates, "serverTimeZone", "+00:00", "serverTimestamp", String.valueOf(System.currentTimeMillis()),
                "streamUrl", server.baseUrl() + "/media/live.m3u8"));
    }

    /** The TV stream: a live HLS playlist whose last three segments move on with the clock, and its (empty) segments. */
    private Reply stream(Req req) {
        String file = req.param("file");
        if (file.endsWith(".ts")) return new Reply(200, new byte[0]);
        for (Article a : articles) {
            if (!file.equals(a.id + ".m3u8") || !a.type.equals("VIDEO")) continue;
            String vod = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:6.0,\n" + a.id + "_0.ts\n#EXT-X-ENDLIST\n";
            return new Reply(200, vod.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (!file.equals("live.m3u8")) return Reply.status(404, "no such stream");
        long first = System.currentTimeMillis() / 6000 - 3;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i < first + 3; i++) playlist.append("#EXTINF:6.0,\nlive").append(i).append(".ts\n");
        return new Reply(200, playlist.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static final String[] SHOWS = {"Matchday Live", "Goal Rush", "Court Side", "The Big Preview"};

    private Object programme(long start, Set<String> mine) {
        long now = System.currentTimeMillis();
        boolean live = start <= now && now < start + 2 * HOUR;
        String id = "p" + start / HOUR;
        String title = SHOWS[(int) (start / (2 * HOUR) % SHOWS.length)];
        return obj("id", id, "title", title, "description", title + " with the day's football and basketball.",
                "duration", 2 * HOUR, "eventId", null, "sportsType", "Football", "startTime", start, "streamType", live ? 1 : 0,
                "isFavorite", mine.contains(id), "isLive", live);
    }

    private Set<String> mine(Req req) {
        Accounts.Account user = server.accounts.user(req);
        return user == null ? Set.of() : reminders.getOrDefault(user.userId, Set.of());
    }

    /** The day's programmes that have not ended, in the caller's time zone. */
    private Reply programList(Req req) {
        SimpleDateFormat f = dayFormat(req.param("timeZone"));
        String day = req.param("date");
        Set<String> mine = mine(req);
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (long t = firstProgramme; t < firstProgramme + 8 * 24 * HOUR; t += 2 * HOUR) {
            if (f.format(new Date(t)).equals(day) && t + 2 * HOUR > now) list.add(programme(t, mine));
        }
        return Reply.ok(list);
    }

    private Reply myProgrammes(Req req) {
        Set<String> mine = mine(req);
        List<Object> list = new ArrayList<>();
        for (long t = firstProgramme; t < firstProgramme + 8 * 24 * HOUR; t += 2 * HOUR) {
            if (mine.contains("p" + t / HOUR)) list.add(programme(t, mine));
        }
        return Reply.ok(obj("flag", "", "programList", list));
    }

    /** The ids of the programmes the account is reminded of. */
    public Set<String> reminders(Accounts.Account user) {
        synchronized (server) {
            return new LinkedHashSet<>(reminders.getOrDefault(user.userId, Set.of()));
        }
    }

    /** Reminds the account of the programme on at the time, as its bell does (a test starts from a reminded programme). */
    public void remind(Accounts.Account user, long at) {
        synchronized (server) {
            long start = at - (at - firstProgramme) % (2 * HOUR);
            reminders.computeIfAbsent(user.userId, k -> new LinkedHashSet<>()).add("p" + start / HOUR);
        }
    }

    private Reply remind(Req req, boolean add) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            Set<String> set = reminders.computeIfAbsent(user.userId, k -> new LinkedHashSet<>());
            if (add) set.add(req.param("id")); else set.remove(req.param("id"));
        }
        return Reply.ok(obj());
    }
}
