// The backend stand-in for this project: the message service's site notices (the inbox's system tab).
// Notices are posted to all accounts, newest first; msg/site/info/list pages them 20 at a time after
// the lastId given, msg/site/info/count counts those an account has not read (posted after the newest
// one its last list load returned; the app's "time" is when it asks), and msg/site/info/switch reads or, with "on", sets each account's system-notice switch (on by default).
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Media {
    static final int PAGE = 20;

    /** One site notice. */
    public static final class Notice {
        final String id;
        final String title;
        final String message;
        final String url;
        final long createTime;

        Notice(String id, String title, String message, String url, long createTime) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.url = url;
            this.createTime = createTime;
        }
    }

    private final StubServer server;
    /** Oldest first. */
    private final List<Notice> notices = new ArrayList<>();
    /** userId -> the system-notice switch. */
    private final Map<String, Boolean> switches = new HashMap<>();
    /** userId -> createTime of the newest notice the account's list loads returned. */
    private final Map<String, Long> readUpTo = new HashMap<>();

    Media(StubServer server) {
        this.server = server;
        server.on("GET", "msg/site/info/list", this::noticeList);
        server.on("GET", "msg/site/info/count", this::noticeCount);
        server.on("GET", "msg/site/info/switch", this::noticeSwitch);
    }

    /** Posts a notice to every account, dated now; url may be null. */
    public Notice postNotice(String title, String message, String url) {
        synchronized (server) {
            long now = System.currentTimeMillis();
            // Two notices never share a time, so "after a time" has one answer.
            if (!notices.isEmpty()) now = Math.max(now, notices.get(notices.size() - 1).createTime + 1);
            Notice n = new Notice("n" + (notices.size() + 1), title, message, url, now);
            notices.add(n);
            return n;
        }
    }

    /** Whether the account takes system notices. */
    public boolean switchOn(Accounts.Account user) {
        synchronized (server) {
            return switches.getOrDefault(user.userId, true);
        }
    }

    private Reply noticeList(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String lastId = req.param("lastId");
        if (!notices.isEmpty()) readUpTo.merge(user.userId, notices.get(notices.size() - 1).createTime, Math::max);
        List<Object> page = new ArrayList<>();
        boolean after = lastId == null || lastId.isEmpty();
        for (int i = notices.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Notice n = notices.get(i);
            if (after) {
                page.add(obj("id", n.id, "title", n.title, "message", n.message, "url", n.url, "createTime", n.createTime));
            } else if (n.id.equals(lastId)) {
                after = true;
            }
        }
        return Reply.ok(page);
    }

    private Reply noticeCount(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        long since = readUpTo.getOrDefault(user.userId, Long.MIN_VALUE);
        int count = 0;
        for (Notice n : notices) if (n.createTime > since) count++;
        return Reply.ok(count);
    }

    private Reply noticeSwitch(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String on = req.param("on");
        if (on != null && !on.isEmpty()) switches.put(user.userId, Boolean.parseBoolean(on));
        return Reply.ok(switches.getOrDefault(user.userId, true));
    }
}
