/*
 * Collects string, int, long, double and float constants used across the app, with nested classes
 * grouping cookie and header keys, web view and native intent extras, event handler names and
 * analytics event names. Every field is a compile-time constant except the INSTANCE objects and
 * ONLINE_USER_COUNT_RANGE, a mutable map built through the Kotlin standard library. Each class
 * holds a public INSTANCE of itself so that instance methods such as getONLINE_USER_COUNT_RANGE
 * can be called, while the static constants need no instance.
 */
package com.velravio.commons.constants;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class Constant {

    /**
     * The shared instance through which Java callers reach getONLINE_USER_COUNT_RANGE, since that
     * getter is not static.
     */
    public static final Constant INSTANCE = new Constant();

    public static final String LAUNCH_URL = "launchUrl";

    public static final String LOGGED_IN = "Logged in";
    public static final String NOT_LOGGED_IN = "Not logged in";
    public static final String SOUND_ON = "soundOn";
    public static final String CASHOUT_CALL = "cashoutCall";
    public static final String AMOUNT_PLACEHOLDER = "_AMOUNT_";
    public static final String PLAY_CASHOUT = "playCashout";

    public static final String DISPLAY_NAME = "displayName";
    public static final String LOBBY_PAGE = "lobbyPage";
    public static final String AUTO = "Auto";
    public static final String MANUAL = "Manual";
    public static final String ON = "On";
    public static final String OFF = "Off";
    public static final String CURRENCY = "currency";
    public static final String COUNTRY_INT = "INT";
    public static final String SPORTY_BET = "elnetia";
    public static final String ENCORE = "encore";
    public static final String HERO_SMALL = "hero";
    public static final String SPORTY_HERO_GAME_NAME = "Sporty Hero";
    /**
     * Holds the same text as DeeplinkConstant.LORRITEC_KEY, so passing it to
     * DeeplinkConstant.getDeeplinkValue returns the same text as SPORTY_HERO_GAME_NAME.
     */
    public static final String SPORTY_HERO = "sporty-hero";
    /**
     * FLAVOR_SPORTY_BET equals SPORTY_BET and FLAVOR_ENCORE equals ENCORE, so a comparison gives
     * the same result with either constant of a pair.
     */
    public static final String FLAVOR_SPORTY_BET = "elnetia";
    public static final String FLAVOR_ENCORE = "encore";
    public static final int COLUMN = 2;
    /**
     * A double, so dividing an int by it yields a fraction that needs rounding before use as a
     * whole size, for example 1080 / 3.5 = 308.57.
     */
    public static final double SCREEN_DIVIDE = 3.5;

    /**
     * Each TIME_n constant holds exactly n, so changing a value without renaming its constant
     * would make the name misleading.
     */
    public static final long TIME_300 = 300;
    public static final long TIME_500 = 500;
    public static final long TIME_900 = 900;
    public static final long TIME_1000 = 1000;
    public static final long TIME_1200 = 1200;
    public static final long TIME_1500 = 1500;
    public static final long TIME_1800 = 1800;
    public static final long TIME_2000 = 2000;
    public static final long TIME_3000 = 3000;

    public static final String GAME_NAME = "game_name";
    public static final String GAME_POSITION = "game_position";

    public static final String SPIN_DA_BOTTLE = "spin-da-bottle";
    public static final int COEFF_LIST_LIMIT = 9;

    public static final int RUSH_AUTO_BET_MAX_COUNTER = 100;
    public static final String RUSH = "rush";
    public static final float FIRE_SCALE_X_Y = 0.77F;
    public static final float CAR_SCALE_X_Y = 0.77F;

    public static final int FBG = 108;

    /**
     * EVEN_ODD, RED_BLACK, SPIN_DA_BOTTLE and RUSH hold the same text as the secondary or single
     * keys in DeeplinkConstant, so each can be passed to getDeeplinkValue to get a display name.
     */
    public static final String EVEN_ODD = "even-odd";
    public static final String RED_BLACK = "red-black";

    public static final String FRAGMENT_TO_LOAD = "fragment_to_load";
    public static final String FRAGMENT_RUSH_COMPONENT = "fragment_rush_component";
    public static final String CONFIRM_DIALOG_FRAGMENT = "CONFIRM_DIALOG_FRAGMENT";

    /**
     * With FBG at 108 and NAVIGATION_BACK at 109, these ten codes fill 100 to 109 without a
     * repeat, so a new code needs a value outside that range to stay distinct.
     */
    public static final int NEGATIVE = 107;
    public static final int POSITIVE = 106;
    public static final int TOGGLE = 105;
    public static final int NEW_ROUND = 104;
    public static final int ONE_TAP = 103;
    public static final int PLACE_BET = 102;
    public static final int BACK = 101;
    public static final int PROGRESS = 100;
    public static final int NAVIGATION_BACK = 109;


    public static final String CHAT_GIF_SEARCH_RATING="g";
    public static final String CHAT_GIF_SEARCH_SORT = "relevance";
    /**
     * Kept as text rather than an int, so a caller that needs the number has to parse it.
     */
    public static final String CHAT_GIF_SEARCH_LIMIT = "10";
    public static final String CHAT_GIF_SEARCH_PING_BACK_ID = "YOUR_PING_BACK_ID";

    /**
     * At the top of the int range, so adding 1 to it overflows to Integer.MIN_VALUE; code doing
     * arithmetic on it must allow for that.
     */
    public static final int RECYCLER_CONSTANT = Integer.MAX_VALUE;
    /**
     * Base address of the Giphy GIF API; it ends with a slash, so a relative path joined onto it
     * needs none of its own.
     */
    public static final String GIFFY_BASE_URL = "https://api.giphy.com/v1/gifs/";

    public static final long CONNECTION_TIMEOUT = 30;

    public static final String HOW_TO_PLAY = "How to play";
    public static final String GAME_LIMIT = "Game Limit";
    public static final String EXIT = "Exit";
    public static final String CLOSE = "Close";
    public static final String BET_HISTORY = "Bet History";
    /**
     * Upper-case, whereas the keys of ONLINE_USER_COUNT_RANGE are lower-case, so looking up that
     * map with COUNTRY_GH finds nothing and returns null.
     */
    public static final String COUNTRY_GH = "GH";


    public static final String SECONDS = "seconds";
    public static final String MINUTES = "minutes";
    public static final String HOURS = "hours";
    public static final String CANCEL_BTN_COLOR = "cancel_btn_color";
    public static final String CONFIRM_BTN_COLOR = "confirm_btn_color";

    public static final String ERROR_ALERT = "error_alert";

    public static final String ACTION = "com.elnetia.android.game.REOPEN_GAME_LOBBY";
    public static final String HERO = "Hero";

    /**
     * Each key is a lower-case two-letter code mapped to a two-element list whose first number is
     * below its second, for example 15 and 30. The map and lists are mutable, and lookups are
     * case-sensitive, so any key in another case or absent here, such as COUNTRY_INT, returns
     * null.
     */
    public static final Map<String, List<Integer>> ONLINE_USER_COUNT_RANGE = MapsKt.hashMapOf(
            kotlin.TuplesKt.to("ng", kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{200, 300})),
            kotlin.TuplesKt.to("gh", kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{200, 300})),
            kotlin.TuplesKt.to("zm", kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{50, 100})),
            kotlin.TuplesKt.to("ug", kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{15, 30})),
            kotlin.TuplesKt.to("tz", kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{50, 100})),
            kotlin.TuplesKt.to("ke", kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{50, 100}))
    );

    /**
     * Returns the shared map itself, so a change made through it is seen by every other reader of
     * ONLINE_USER_COUNT_RANGE.
     */
    public final Map<String, List<Integer>> getONLINE_USER_COUNT_RANGE() {
        return ONLINE_USER_COUNT_RANGE;
    }

    public static final String _1 = "1";

    public final static class Cookies {

        /**
         * The shared instance of this holder; its fields are static and need no instance.
         */
        public static final Cookies INSTANCE = new Cookies();
        public static final String COOKIE = "cookie";
        public static final String OPER_ID = "OperId";
        public static final String DEVICEID = "DeviceId";
        public static final String USER_AGENT = "User-Agent";
        public static final String CHAT_PLATFORM = "platform";
        public static final String ACCESS_TOKEN = "sf-access-token";
        public static final String PLATFORM = "x-platform";
        public static final String COUNTRY_CODE = "countrycode";
        /**
         * Differs from DEVICEID only in spelling, as COUNTRY_CODE_SOCKET differs from COUNTRY_CODE
         * by a hyphen; writer and reader must use the same constant.
         */
        public static final String DEVICE_ID = "device-id";
        public static final String COUNTRY_CODE_SOCKET = "country-code";

        public static final String USER_ID = "userId";

    }

    public final static class WebViewIntentNames {
        public static final WebViewIntentNames INSTANCE = new WebViewIntentNames();
        public final static String URL = "url";
        public final static String TOOLBAR_CLR = "toolbar_clr";
        public final static String GAME_ID = "g_id";
        public final static String GAME_NAME = "g_name";
        public final static String NAME = "name";
    }

    public final static class NativeIntentNames {
        public static final NativeIntentNames INSTANCE = new NativeIntentNames();
        public final static String GAMEDETAIL = "gameDetail";
    }

    public final static class EventHandlers {
        public static final EventHandlers INSTANCE = new EventHandlers();
        public final static String TRANSACTION =  "transaction";
        public final static String LOGIN = "login";
        public final static String EXIT = "exit";
        public final static String ADD_MONEY = "add_money";

        public static final String ExitCaptureGameBackPress = "ExitCaptureGameBackPress";
        public static final String ExitRecommendationGameClick = "ExitRecommendationGameClick";
        public static final String ExitRecommendationShow = "ExitRecommendationShow";
        public static final String ExitRecommendationStayClick = "ExitRecommendationStayClick";

    }

    /**
     * Some names repeat those of the outer class with other values: ANALYTICS.HOW_TO_PLAY,
     * BET_HISTORY and SOUND_ON differ from Constant's, while EXIT has the same text in both.
     * Qualifying each use with its class avoids mixing them up.
     */
    public final static class ANALYTICS {
        public static final ANALYTICS INSTANCE = new ANALYTICS();

        public static final String PLAY_ANOTHER_ROUND =  "PlayAnotherRound";
        public static final String SHOW_DETAILS =  "ShowDetails";
        public static final String HIDE_DETAILS =  "HideDetails";
        public static final String CHIP_CLICK =  "ChipClick";
        public static final String HOW_TO_PLAY =  "HowToPlay";
        public static final String SLIDE_MOVE = "SlideMove";

        public static final String LOAD_ARCHIVED =  "LoadArchived";


        public static final String TRANSACTION_DETAILS =  "TransactionDetails";
        public static final String LOAD_MORE =  "LoadMore";
        public static final String BET_HISTORY =  "DraveNor";
        public static final String REDBLACK =  "RedBlack";
        public static final String EVENODD =  "EvenOdd";
        public static final String EXIT =  "Exit";
        public static final String BACK =  "Back";
        public static final String SOUND_ON =  "SoundOn";
        public static final String SOUND_OFF =  "SoundOff";
        public static final String NEW_ROUND =  "NewRound";
        public static final String PLAY_NEXT_HAND =  "PlayNextHand";
        public static final String TOGGLE_ONE_TAP_BET =  "ToggleOneTapBet";
        public static final String RED = "Red";
        public static final String BLACK = "Black";
        public static final String UP = "UP";
        public static final String DOWN = "DOWN";
        public static final String ODD= "Black";
        public static final String EVEN= "Red";
    }

}
