// The backend stand-in for this project: the games' lobby (the Sporty Games module's lobby/v1/...
// under the main API, which VelraVioManager points at). It keeps a catalogue of games in
// categories, each account's favourite games in their order, and reads the wallet from the
// account's balance; the games' calls carry the access token as the cookie "accessToken". It also
// keeps the lobby's notifications, suggests other games on leaving one, and lists the account's free-bet
// gifts of the games' kind (SlipPromos keeps them) for the games that take gifts. Its GameChat keeps
// the games' chat rooms.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Games {
    /** A game of the catalogue: id, name, shown name, category, players online, the slug its launch URL ends in. */
    public static final class Game {
        final int id;
        final String name;
        final String displayName;
        final int categoryId;
        final int online;
        final String slug;

        Game(int id, String name, String displayName, int categoryId, int online, String slug) {
            this.id = id;
            this.name = name;
            this.displayName = displayName;
            this.categoryId = categoryId;
            this.online = online;
            this.slug = slug;
        }
    }

    private final StubServer server;
    /** Roulette's server (tests fix its ball). */
    public final Roulette roulette;
    /** The games' CMS (tests publish its texts). */
    public final GamesCms cms;
    /** The lobby's banners, in the order shown: {name, link type, what it links to (game id, category id or link)}. */
    private final List<String[]> banners = new ArrayList<>();
    /** Fruit Hunt's server (tests fix its fruits' multiplier). */
    public final FruitHunt fruitHunt;
    /** Rush's server (tests fix its rounds' coefficient). */
    public final Rush rush;
    /** Spin Match's server (tests fix its wheels). */
    public final SpinMatch spinMatch;
    /** Spin2Win's server (tests fix its wheel's number). */
    public final Spin2Win spin2Win;
    /** The games' chat rooms and GIF search (tests post other players' messages). */
    public final GameChat chat;
    /** The lobby's notifications, newest first. */
    private final List<String> notifications = new ArrayList<>();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, Game> games = new LinkedHashMap<>();
    /** userId -> the ids of the account's favourite games, in the order the account keeps them. */
    private final Map<String, List<Integer>> favourites = new HashMap<>();

    Games(StubServer server) {
        this.server = server;
        categories.put(1, "Instant Win");
        categories.put(2, "Crash");
        categories.put(3, "Cards");
        add(new Game(101, "redblack", "Red Black", 3, 412, "red-black"));
        add(new Game(102, "evenodd", "Even Odd", 3, 198, "even-odd"));
        add(new Game(103, "rush", "Rush", 2, 655, "rush"));
        add(new Game(104, "sportyhero", "Sporty Hero", 2, 930, "sporty-hero"));
        add(new Game(105, "spin2win", "Spin2Win", 1, 305, "spin-to-win"));
        add(new Game(106, "spindabottle", "Spin da Bottle", 1, 87, "spin-da-bottle"));
        add(new Game(107, "roulette", "Roulette", 1, 240, "roulette"));
        add(new Game(108, "spinmatch", "Spin Match", 1, 163, "spin-match"));
        add(new Game(109, "fruithunt", "Fruit Hunt", 1, 164, "fruit-hunt"));
        server.on("GET", "lobby/v1/categories", this::categories);
        server.on("GET", "lobby/v1/games", this::games);
        server.on("GET", "lobby/v1/games/wallet_info", this::wallet);
        server.on("GET", "lobby/v1/user/favourites", this::favouriteList);
        server.on("POST", "lobby/v1/user/favourites/add", this::addFavourite);
        server.on("DELETE", "lobby/v1/user/favourites/remove", this::removeFavourite);
        server.on("PUT", "lobby/v1/user/favourites/swap", this::moveFavourite);
        server.on("GET", "lobby/v1/search", this::search);
        cms = new GamesCms(server);
        banners.add(new String[] {"Crash games", "CATEGORY", "2"});
        banners.add(new String[] {"Play Red Black", "GAME", "101"});
        banners.add(new String[] {"Spin the wheel", "DEEP_LINK_URL", "velravio://lobby?game=Roulette"});
        server.on("GET", "lobby/v1/banner-config", this::bannerConfig);
        server.on("GET", "lobby/v1/games/searchByName", this::gameByName);
        server.on("GET", "lobby/v1/notification/get", this::notifications);
        server.on("GET", "lobby/v1/exit-recommendations", this::exitRecommendations);
        new RedBlack(server, this);
        new EvenOdd(server, this);
        new SpinDaBottle(server, this);
        roulette = new Roulette(server, this);
        rush = new Rush(server, this);
        spinMatch = new SpinMatch(server, this);
        fruitHunt = new FruitHunt(server, this);
        spin2Win = new Spin2Win(server, this);
        chat = new GameChat(server, this, new ArrayList<>(games.values()));
    }

    private void add(Game g) {
        games.put(g.id, g);
    }

    /** Puts a notification at the top of the lobby's list. */
    public void announce(String message) {
        synchronized (server) {
            notifications.add(0, message);
        }
    }

    /** The kind (bizType) of the free-bet gifts that the games take. */
    public static final int GIFT_KIND = 6;

    /** The account's unused games gift of that id, or null. */
    SlipPromos.Gift gift(Accounts.Account user, String giftId) {
        for (SlipPromos.Gift g : server.slipPromos.giftsOf(user)) {
            if (g.giftId.equals(giftId) && g.bizType == GIFT_KIND && !g.used) return g;
        }
        return null;
    }

    /** What the gift of that id pays of a stake: what is asked, up to its value and the stake; it is used up when
     * the wallet holds the rest, else -1. */
    double takeGift(Accounts.Account user, String giftId, double asked, double stake) {
        SlipPromos.Gift g = gift(user, giftId);
        double pays = g == null ? 0 : Math.min(Math.min(asked, g.value / 10000.0), stake);
        if (Math.round(Math.max(0, stake - pays) * 10000) > user.balance) return -1;
        if (g != null) g.used = true;
        return pays;
    }

    /** A game's promotion/gifts: the account's unused games gifts ({"entityList"}, amounts in money). */
    Reply gifts(Req req) {
        Accounts.Account user = user(req);
        if (user == null) return Reply.status(403, "not logged in");
        List<Object> out = new ArrayList<>();
        for (SlipPromos.Gift g : server.slipPromos.giftsOf(user)) {
            if (g.bizType != GIFT_KIND || g.used) continue;
            out.add(obj("giftId", g.giftId, "currency", "NGN", "curBal", g.value / 10000.0, "initBal", g.value / 10000.0,
                    "expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
        }
        return Reply.ok(obj("entityList", out));
    }

    /** The ids of the account's favourite games, in order (empty for none). */
    public List<Integer> favouritesOf(Accounts.Account user) {
        synchronized (server) {
            return new ArrayList<>(favourites.getOrDefault(user.userId, List.of()));
        }
    }

    Accounts.Account user(Req req) {
        String cookie = req.header("cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("accessToken=")) return server.accounts.byAccessToken(p.substring("accessToken=".length()));
        }
        return null;
    }

    /** The lobby's envelope: bizCode, message, the total count and the data. */
    private static Reply page(int total, Object data) {
        return new Reply(200, obj("bizCode", StubServer.SUCCESS, "message", "", "total", total, "data", data));
    }

    private Map<String, Object> json(Game g, Accounts.Account user) {
        boolean fav = user != null && favourites.getOrDefault(user.userId, List.of()).contains(g.id);
        return obj("id", g.id, "name", g.name, "displayName", g.displayName, "imageUrl", null,
                "launchRate", 100, "nativeSupportVersion", null, "metaInfo", obj("minimumSdkVersion", 0),
                "onlineUserCount", g.online, "tags", List.of(categories.get(g.categoryId)), "isFavourite", fav,
                "launchUrl", "games/velravio/" + g.slug, "commonSounds", List.of());
    }

    private Reply categories(Req req) {
        List<Object> out = new ArrayList<>();
        categories.forEach((id, name) -> out.add(obj("id", id, "name", name, "imageUrl", null)));
        return page(out.size(), out);
    }

    /** A page (offset, limit) of the games of a category, or of all games without one. */
    private Reply games(Req req) {
        Accounts.Account user = user(req);
        String category = req.param("categoryId");
        List<Game> of = new ArrayList<>();
        for (Game g : games.values()) {
            if (category == null || category.isEmpty() || g.categoryId == Integer.parseInt(category)) of.add(g);
        }
        return page(of.size(), slice(of, req, user));
    }

    private List<Object> slice(List<Game> of, Req req, Accounts.Account user) {
        int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
        int limit = req.param("limit") == null ? of.size() : Integer.parseInt(req.param("limit"));
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < of.size() && out.size() < limit; i++) out.add(json(of.get(i), user));
        return out;
    }

    private Reply wallet(Req req) {
        Accounts.Account user = user(req);
        if (user == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", user.balance / 10000.0, "currency", "NGN"));
    }

    private List<Game> favouriteGames(Accounts.Account user) {
        List<Game> out = new ArrayList<>();
        for (int id : favourites.getOrDefault(user.userId, List.of())) out.add(games.get(id));
        return out;
    }

    private Reply favouriteList(Req req) {
        Accounts.Account user = user(req);
        if (user == null) return Reply.status(403, "not logged in");
        List<Game> of = favouriteGames(user);
        return page(of.size(), slice(of, req, user));
    }

    /** Adds {"gameId"} to the account's favourites (last); an unknown game is refused. */
    private Reply addFavourite(Req req) {
        Accounts.Account user = user(req);
        if (user == null) return Reply.status(403, "not logged in");
        Game g = game(req);
        if (g == null) return Reply.fail(19000, "No such game.");
        List<Integer> list = favourites.computeIfAbsent(user.userId, k -> new ArrayList<>());
        if (!list.contains(g.id)) list.add(g.id);
        return Reply.ok(obj("gameId", String.valueOf(g.id)));
    }

    /** Removes {"gameId"} from the account's favourites; answers the favourites left. */
    private Reply removeFavourite(Req req) {
        Accounts.Account user = user(req);
        if (user == null) return Reply.status(403, "not logged in");
        Game g = game(req);
        if (g == null) return Reply.fail(19000, "No such game.");
        favourites.computeIfAbsent(user.userId, k -> new ArrayList<>()).remove(Integer.valueOf(g.id));
        List<Object> left = new ArrayList<>();
        for (Game f : favouriteGames(user)) left.add(json(f, user));
        return page(left.size(), left);
    }

    /** Moves the favourite {"gameId"} to {"position"} (from 0) of the account's order; answers the favourites in it. */
    private Reply moveFavourite(Req req) {
        Accounts.Account user = user(req);
        if (user == null) return Reply.status(403, "not logged in");
        Game g = game(req);
        List<Integer> list = favourites.computeIfAbsent(user.userId, k -> new ArrayList<>());
        if (g == null || !list.contains(g.id)) return Reply.fail(19000, "No such favourite.");
        String position = Configs.str(req.jsonObject(), "position");
        int to = position == null ? list.size() - 1 : Integer.parseInt(position);
        list.remove(Integer.valueOf(g.id));
        list.add(Math.max(0, Math.min(to, list.size())), g.id);
        List<Object> out = new ArrayList<>();
        for (Game f : favouriteGames(user)) out.add(json(f, user));
        return page(out.size(), out);
    }

    private Game game(Req req) {
        String id = Configs.str(req.jsonObject(), "gameId");
        try {
            return id == null ? null : games.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The games whose shown name holds the text (any case); the others of their categories as suggestions. */
    private Reply search(Req req) {
        Accounts.Account user = user(req);
        String text = req.param("gameName") == null ? "" : req.param("gameName").trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        List<Integer> cats = new ArrayList<>();
        for (Game g : games.values()) {
            if (!text.isEmpty() && g.displayName.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(json(g, user));
                cats.add(g.categoryId);
            }
        }
        List<Object> like = new ArrayList<>();
        for (Game g : games.values()) {
            boolean matched = !text.isEmpty() && g.displayName.toLowerCase(Locale.ROOT).contains(text);
            if (!matched && cats.contains(g.categoryId)) like.add(json(g, user));
        }
        return Reply.ok(obj("games", found, "youMayLike", like));
    }

    /** The banners, each with the game or category it opens taken from the catalogue. */
    private Reply bannerConfig(Req req) {
        Accounts.Account user = user(req);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            String[] b = banners.get(i);
            Map<String, Object> banner = obj("id", i + 1, "name", b[0], "imageUrl", null, "linkType", b[1]);
            if (b[1].equals("GAME")) banner.put("game", json(games.get(Integer.parseInt(b[2])), user));
            else if (b[1].equals("CATEGORY")) banner.put("category", obj("id", Integer.parseInt(b[2]), "name", categories.get(Integer.parseInt(b[2])), "imageUrl", null));
            else banner.put("linkValue", b[2]);
            out.add(banner);
        }
        return page(out.size(), out);
    }

    /** The game of that name or shown name (any case). */
    private Reply gameByName(Req req) {
        String name = req.param("gameName") == null ? "" : req.param("gameName").trim();
        for (Game g : games.values()) {
            if (g.name.equalsIgnoreCase(name) || g.displayName.equalsIgnoreCase(name)) return Reply.ok(json(g, user(req)));
        }
        return Reply.fail(19004, "No such game.");
    }

    /** The games suggested on leaving a game (by name or id): its category's others first, then the most played. */
    private Reply exitRecommendations(Req req) {
        String left = req.param("game") == null ? "" : req.param("game").trim();
        Game from = null;
        for (Game g : games.values()) {
            if (g.name.equalsIgnoreCase(left) || g.displayName.equalsIgnoreCase(left) || String.valueOf(g.id).equals(left)) from = g;
        }
        int category = from == null ? -1 : from.categoryId;
        List<Game> others = new ArrayList<>();
        for (Game g : games.values()) if (g != from) others.add(g);
        others.sort(java.util.Comparator.comparing((Game g) -> g.categoryId != category).thenComparing(g -> -g.online));
        List<Object> out = new ArrayList<>();
        for (Game g : others.subList(0, Math.min(4, others.size()))) out.add(json(g, user(req)));
        return Reply.ok(out);
    }

    private Reply notifications(Req req) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < notifications.size(); i++) out.add(obj("id", notifications.size() - i, "message", notifications.get(i)));
        return page(out.size(), out);
    }
}
