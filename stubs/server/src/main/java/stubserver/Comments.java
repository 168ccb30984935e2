// The backend stand-in for this project: the comments under an event (CommentService: list by
// newest or most liked and by the writer's country, a page at a time; add, reply, like, remove;
// a comment's further replies) and each match's poll (home, draw, away; one vote per user). A
// comment carries its writer's nickname (patron/account/info nickname); without one, none is taken.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Comments {

    static final class Comment {
        final int id;
        final String refId, userId, nickName, country, content;
        final int replyTo;
        final long createTime;
        final Set<String> likedBy = new LinkedHashSet<>();

        Comment(int id, String refId, Accounts.Account a, String content, int replyTo) {
            this.id = id;
            this.refId = refId;
            this.userId = a.userId;
            this.nickName = a.info.get("nickname");
            this.country = a.country;
            this.content = content;
            this.replyTo = replyTo;
            this.createTime = System.currentTimeMillis();
        }
    }

    private final StubServer server;
    private final List<Comment> comments = new ArrayList<>();
    /** Poll votes by event id, then user id: the chosen option (1 home, 2 draw, 3 away). */
    private final Map<String, Map<String, Integer>> votes = new LinkedHashMap<>();
    private int nextId = 1;

    Comments(StubServer server) {
        this.server = server;
        server.on("GET", "chat/comment/list", this::list);
        server.on("POST", "chat/comment/add", this::add);
        server.on("POST", "chat/comment/like", this::like);
        server.on("DELETE", "chat/comment/remove", this::remove);
        server.on("GET", "chat/comment/moreReplies", this::moreReplies);
        server.on("GET", "news/facts/poll/{eventId}", req -> poll(req, req.param("eventId")));
        server.on("POST", "news/facts/poll/vote", this::vote);
    }

    private Map<String, Object> json(Comment c, String viewer) {
        List<Object> replies = new ArrayList<>();
        for (Comment r : comments) if (r.replyTo == c.id) replies.add(json(r, viewer));
        return obj("id", c.id, "refId", c.refId, "userId", c.userId, "nickName", c.nickName,
                "content", c.content, "createTime", c.createTime, "replyTo", c.replyTo,
                "replyCount", replies.size(), "replies", replies,
                "likeCount", c.likedBy.size(), "likedByMe", viewer != null && c.likedBy.contains(viewer));
    }

    private String viewer(Req req) {
        Accounts.Account a = server.accounts.user(req);
        return a == null ? null : a.userId;
    }

    private static int intParam(Req req, String name, int def) {
        String v = req.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /**
     * The event's comments (not replies): POPULARITY sorts by likes, else newest first; a
     * countryCode keeps its writers' country only; flag is the id after which the page starts.
     */
    private Reply list(Req req) {
        String refId = req.param("refId"), country = req.param("countryCode"), flag = req.param("flag");
        List<Comment> found = new ArrayList<>();
        for (Comment c : comments) {
            if (c.replyTo == 0 && c.refId.equals(refId)
                    && (country == null || country.isEmpty() || country.equalsIgnoreCase(c.country))) found.add(c);
        }
        Comparator<Comment> newest = Comparator.comparingInt((Comment c) -> c.id).reversed();
        found.sort("POPULARITY".equals(req.param("sortingCriteria"))
                ? Comparator.comparingInt((Comment c) -> c.likedBy.size()).reversed().thenComparing(newest) : newest);
        int start = 0;
        if (flag != null && !flag.isEmpty()) {
            for (int i = 0; i < found.size(); i++) if (String.valueOf(found.get(i).id).equals(flag)) start = i + 1;
        }
        int size = intParam(req, "size", 10);
        List<Object> page = new ArrayList<>();
        String viewer = viewer(req);
        for (int i = start; i < Math.min(found.size(), start + size); i++) page.add(json(found.get(i), viewer));
        boolean more = start + size < found.size();
        String next = page.isEmpty() ? flag : String.valueOf(found.get(start + page.size() - 1).id);
        return Reply.raw(obj("data", page, "flag", next, "hasNextPage", more, "totalNum", found.size()));
    }

    /** Body {refId, content, type, replyTo}; the writer needs a nickname. */
    private Reply add(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        if (a.info.get("nickname") == null) return Reply.status(400, "set a nickname first");
        JsonObject body = req.jsonObject();
        String content = Configs.str(body, "content");
        if (content == null || content.trim().isEmpty()) return Reply.status(400, "empty comment");
        int replyTo = body.has("replyTo") ? body.get("replyTo").getAsInt() : 0;
        comments.add(new Comment(nextId++, Configs.str(body, "refId"), a, content.trim(), replyTo));
        return Reply.raw(null);
    }

    private Comment find(Req req) {
        int id = intParam(req, "commentId", -1);
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    /** One like per user: liking again changes nothing. */
    private Reply like(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Comment c = find(req);
        if (c == null) return Reply.status(404, "no such comment");
        c.likedBy.add(a.userId);
        return Reply.raw(String.valueOf(c.likedBy.size()));
    }

    /** Only its writer removes a comment; its replies go with it. */
    private Reply remove(Req req) {
        Accounts.Account a = server.accounts.user(req);
        Comment c = find(req);
        if (a == null || c == null || !c.userId.equals(a.userId)) return Reply.status(403, "not yours");
        comments.removeIf(x -> x == c || x.replyTo == c.id);
        return Reply.raw(null);
    }

    private Reply moreReplies(Req req) {
        Comment c = find(req);
        if (c == null) return Reply.status(404, "no such comment");
        int size = intParam(req, "size", 10), page = intParam(req, "page", 1);
        List<Object> out = new ArrayList<>();
        String viewer = viewer(req);
        int i = 0;
        for (Comment r : comments) {
            if (r.replyTo != c.id) continue;
            if (i >= (page - 1) * size && i < page * size) out.add(json(r, viewer));
            i++;
        }
        return Reply.raw(out);
    }

    /** The poll of a match of the catalogue: a three-way poll for football, two-way otherwise. */
    private Reply poll(Req req, String eventId) {
        Sportsbook.Ev e = server.sportsbook.events.get(eventId);
        if (e == null) return Reply.status(404, "no poll");
        Map<String, Integer> byUser = votes.computeIfAbsent(eventId, k -> new LinkedHashMap<>());
        String viewer = viewer(req);
        int[] options = "sr:sport:1".equals(e.sport[0]) ? new int[]{1, 2, 3} : new int[]{1, 3};
        List<Object> sources = new ArrayList<>();
        for (int o : options) {
            int count = 0;
            for (int v : byUser.values()) if (v == o) count++;
            sources.add(obj("id", o, "count", count, "votedByMe", viewer != null && Integer.valueOf(o).equals(byUser.get(viewer))));
        }
        return Reply.raw(obj("pollId", eventId, "status", e.live || e.startTime > System.currentTimeMillis() ? "VOTING" : "CLOSED",
                "voteCount", byUser.size(), "voteSources", sources));
    }

    /** Body {choice, pollId}: one vote per user, while the poll is open. */
    private Reply vote(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        String pollId = Configs.str(body, "pollId");
        Map<String, Integer> byUser = votes.computeIfAbsent(pollId, k -> new LinkedHashMap<>());
        if (byUser.containsKey(a.userId)) return Reply.status(409, "already voted");
        byUser.put(a.userId, body.get("choice").getAsInt());
        return poll(req, pollId);
    }
}
