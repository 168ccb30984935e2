// The backend stand-in for this project: a plain local HTTP server with its state in memory that
// answers the app's main API (https://www.app.example/api/{country}/...) in the shapes the app's
// models read. Point the app at it with -Delnetia.api.base=<baseUrl()>, and its socket push (PushServer,
// on a second port) with -Delnetia.push.base=<pushBaseUrl()>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Routes "/api/{country}/{endpoint}" to the handlers that the endpoint groups register. Every
 * handler runs under the server's lock, so the state needs no further guarding.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int SUCCESS = 10000;

    /** One request, with its parameters already decoded. */
    public static final class Req {
        final String method;
        final String country;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> vars = new LinkedHashMap<>();
        final HttpExchange exchange;
        final String body;

        Req(HttpExchange exchange, String country, String path, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.country = country;
            this.path = path;
            this.body = body;
            this.query = decodePairs(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(decodePairs(body));
            }
        }

        /** A path variable, a query parameter or a form field, in that order. */
        String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            return form.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonElement json() {
            return body.isEmpty() ? JsonParser.parseString("null") : JsonParser.parseString(body);
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** What a handler answers: an HTTP status and a JSON body. */
    public static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        /** The app's BaseResponse envelope with bizCode 10000. */
        static Reply ok(Object data) {
            return new Reply(200, envelope(SUCCESS, "", data));
        }

        /** A BaseResponse envelope with a failing bizCode and no data (the field left out: callers typed JsonObject refuse a null). */
        static Reply fail(int bizCode, String message) {
            return new Reply(200, envelope(bizCode, message, null));
        }

        /** A body without the envelope (endpoints whose callers read the plain type). */
        static Reply raw(Object body) {
            return new Reply(200, body);
        }

        static Reply status(int status, String message) {
            return new Reply(status, envelope(19000, message, null));
        }

        static Map<String, Object> envelope(int bizCode, String message, Object data) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizCode", bizCode);
            m.put("message", message);
            if (data != null) m.put("data", data);
            return m;
        }
    }

    public interface Handler {
        Reply handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Req req, String[] segments) {
            if (!method.equals(req.method) || segments.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].startsWith("{") && !parts[i].equals(segments[i])) return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) req.vars.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-live-ticks");
        t.setDaemon(true);
        return t;
    });
    final PushServer push = new PushServer();

    public final Accounts accounts;
    public final IntlAccounts intlAccounts;
    public final Configs configs;
    public final Sportsbook sportsbook;
    private final PreMatchLists preMatchLists;
    public final History history;
    public final Jackpot jackpot;
    public final Bingo bingo;
    public final SportySoccer sportySoccer;
    public final Fantasy fantasy;
    public final Pin pin;
    public final Trades trades;
    public final Crypto crypto;
    public final SlipExtras slipExtras;
    public final Home home;
    public final BetSlip betSlip;
    public final CodeHub codeHub;
    public final SlipPromos slipPromos;
    public final Promotions promotions;
    public final Verify verify;
    public final Otps otps;
    public final Payments payments;
    public final Trading trading;
    public final GlobalPay globalPay;
    public final Captcha captcha;
    public final Profile profile;
    public final EventDetail eventDetail;
    public final Media media;
    public final News news;
    public final Games games;
    public final SportyHero sportyHero;
    public final Virtuals virtuals;
    public final Analytics analytics;
    /** Tests hold the next answer on a path ("elmeLioGame/openbets/count"): it waits (20 s at most) till its latch opens. */
    public final Map<String, CountDownLatch> holds = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        // The games' clients keep a connection pooled for five minutes and don't retry a call that finds it
        // closed; the JDK's server closes one idle for 30 s. Keep idle connections open longer than the pool.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        accounts = new Accounts(this);
        configs = new Configs(this);
        sportsbook = new Sportsbook(this);
        slipExtras = new SlipExtras(this);
        home = new Home(this);
        preMatchLists = new PreMatchLists(this);
        new SportsFind(this);
        new BestOdds(this);
        new SportsMenu(this);
        betSlip = new BetSlip(this);
        codeHub = new CodeHub(this);
        slipPromos = new SlipPromos(this);
        new PhoneReset(this, accounts);
        otps = new Otps(this);
        new PrimaryPhone(this);
        verify = new Verify(this);
        payments = new Payments(this);
        intlAccounts = new IntlAccounts(this, accounts);
        new Invites(this, accounts);
        pin = new Pin(this);
        trading = new Trading(this);
        trades = new Trades(this);
        crypto = new Crypto(this);
        globalPay = new GlobalPay(this);
        captcha = new Captcha(this);
        profile = new Profile(this);
        eventDetail = new EventDetail(this);
        new Comments(this);
        new OpenBets(this);
        promotions = new Promotions(this);
        history = new History(this);
        media = new Media(this);
        news = new News(this);
        jackpot = new Jackpot(this);
        games = new Games(this);
        sportyHero = new SportyHero(this);
        virtuals = new Virtuals(this);
        analytics = new Analytics(this);
        bingo = new Bingo(this);
        sportySoccer = new SportySoccer(this, games);
        fantasy = new Fantasy(this);
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            server.push.startAndWait();
            server.sportyHero.start();
            server.games.chat.socket.startAndWait();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's elnetia.api.base setting: scheme, host and port. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The value for the app's elnetia.push.base setting (SocketPushManager turns http into ws). */
    public String pushBaseUrl() {
        return "http://127.0.0.1:" + push.getPort();
    }

    /** The value for the app's elnetia.api.socket setting: the games' STOMP sockets (Sporty Hero's). */
    public String gameSocketUrl() {
        return "ws://127.0.0.1:" + sportyHero.socket.getPort();
    }

    /** Moves the live events' odds every periodMs and pushes them (Sportsbook.tick). */
    public void startLiveTicks(long periodMs) {
        ticker.scheduleAtFixedRate(() -> {
            try {
                synchronized (this) {
                    sportsbook.tick();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        ticker.shutdownNow();
        sportyHero.stop();
        try {
            games.chat.socket.stop(1000);
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** First path segments served from the host's root rather than under /api/{country}/. */
    private static final java.util.Set<String> ROOT_SERVICES = java.util.Set.of("chat", "news", "analytics", "soccer", "m", "fantasy", "gifs", "media", "static");

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // "/api/{country}/{endpoint...}"
            String[] p = exchange.getRequestURI().getRawPath().split("/", 4);
            if (p.length > 2 && ROOT_SERVICES.contains(p[1])) {
                // The comment and poll services take paths from the host's root ("/chat/...", "/news/...").
                reply = dispatch(new Req(exchange, null, exchange.getRequestURI().getRawPath().substring(1), body));
            } else if (p.length < 4 || !p[1].equals("api")) {
                reply = Reply.status(404, "not an API path");
            } else {
                Req req = new Req(exchange, p[2], p[3], body);
                reply = dispatch(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        // A file (bytes) goes out as it is; anything else as JSON.
        boolean file = reply.body instanceof byte[];
        byte[] out = file ? (byte[]) reply.body : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        // Exactly "application/json": the app's BizCodeInterceptor compares the header as it is.
        exchange.getResponseHeaders().set("Content-Type", file ? "application/vnd.android.package-archive" : "application/json");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(Req req) {
        CountDownLatch hold = holds.remove(req.path);
        if (hold != null) try { hold.await(20, TimeUnit.SECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        String[] segments = req.path.split("/");
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
        }
        for (Route route : routes) {
            req.vars.clear();
            if (route.matches(req, segments)) {
                synchronized (this) {
                    preMatchLists.seedIfNewDay();
                    return route.handler.handle(req);
                }
            }
        }
        System.err.println("stub-server: not served: " + req.method + " " + req.path);
        return Reply.status(404, "not served: " + req.path);
    }

    static Map<String, String> decodePairs(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A JSON object written as alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Starts the server with live ticks every 10 s and prints its base URL, then the push base URL.
     * Optional arguments: the port (default 0, a free
     * one) and accounts to open as phone:password:balance (balance in the app's units of 1/10000).
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        for (int i = 1; i < args.length; i++) {
            String[] a = args[i].split(":");
            server.accounts.open(a[0], a[1], a.length > 2 ? Long.parseLong(a[2]) : 0L, "ng");
        }
        server.startLiveTicks(10_000);
        System.out.println(server.baseUrl());
        System.out.println(server.pushBaseUrl());
        Thread.currentThread().join();
    }
}
