/*
 * Gathers the string names, bundle keys and values for analytics events of the game and lobby
 * screens, plus one static table, bundleKeys, that maps a game event name to the keys its bundle
 * is expected to carry. The nested classes only group constants; the table is built once in the
 * static block from those constants and read through the static field or getGetBundleKeys. Several
 * game event names share one string value, and because the table is keyed by value, those names
 * share one entry. Event names with no pair in the table, including every lobby event, have no
 * entry at all, unlike listed events whose key array is empty.
 */
package com.velravio.commons.constants;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Holds no per-instance state: every field, the table included, is static.
 */
public final class FirebaseEventsConstant {


        /**
         * Created during class initialization before the static block fills bundleKeys;
         * getGetBundleKeys reads the field only when called, so it sees the finished table.
         */
        public static final FirebaseEventsConstant INSTANCE = new FirebaseEventsConstant();

        /**
         * Returns the static table itself rather than a copy, so callers and the static field see
         * the same entries; get on it yields null for an unlisted event name, but an empty array
         * for a listed event that expects no keys.
         */
        public final Map<String, String []> getGetBundleKeys() {
                return bundleKeys;
        }

        // Bundle keys expected for each event name
        public final static Map<String, String []> bundleKeys;

        /**
         * Event names for in-game actions; the values mix forms such as "BetPlaced" and
         * "popup_action", and the table is keyed on these values, not on the constant names.
         */
        public final static class EVENT_NAME_GAME {

                /**
                 * Each nested class exposes an INSTANCE, but its constants are static and are
                 * reached through the class name.
                 */
                public static final EVENT_NAME_GAME INSTANCE = new EVENT_NAME_GAME();
                /**
                 * Same value as BET_PLACED, so looking this name up in bundleKeys returns the
                 * BET_PLACED entry even though no pair is added under this constant.
                 */
                public static final String RUSH_BET_PLACED = "BetPlaced";
                /**
                 * Equal to BET_CONFIRMED, so the betWidget entry added for this name also answers
                 * lookups by BET_CONFIRMED.
                 */
                public static final String RUSH_BET_CONFIRMED = "BetConfirmed";
                /**
                 * Equal to BET_CANCELLED, so the betWidget-only entry added for this name also
                 * serves BET_CANCELLED.
                 */
                public static final String RUSH_BET_CANCELLED = "BetCancelled";
                public static final String BET_STEP_CLICKED = "BetStepClicked";
                /**
                 * The table receives two pairs for this value; the later one, with betWidget,
                 * oneTapBet, betType and round, replaces the earlier two-key one.
                 */
                public static final String BET_PLACED = "BetPlaced";
                public static final String BET_CONFIRMED = "BetConfirmed";
                public static final String BET_CANCELLED = "BetCancelled";
                public static final String AUTO_BET_PLACED = "AutoBetPlaced";
                public static final String TOP_WINS_CLICKED = "TopWinsClicked";
                public static final String ROUND_HISTORY_CLICKED = "RoundHistoryClicked";
                /**
                 * The logged value is "DraveNorClicked", which does not follow the constant name,
                 * so anything matching on the string must use that exact value.
                 */
                public static final String BET_HISTORY_CLICKED = "DraveNorClicked";
                public static final String HTP_CLICKED = "HTPClicked";
                public static final String MENU_CLICKED = "MenuClicked";
                public static final String MUSIC_CLICKED = "MusicClicked";
                public static final String SOUND_CLICKED = "SoundClicked";
                public static final String HAM_MENU_CLICKED = "HamMenuClicked";
                public static final String CHAT_CLICKED = "ChatClicked";
                public static final String PROVABLY_FAIR_CLICKED = "ProvablyFairClicked";
                public static final String GAME_LIMITS_CLICKED = "GameLimitsClicked";
                public static final String BIGGEST_COEFF_CLICKED = "BiggestCoeffClicked";
                /**
                 * ONE_TAP_BET_CLICKED is listed with the state key, while ONE_TAP_BET just below
                 * is listed with an empty key array.
                 */
                public static final String ONE_TAP_BET_CLICKED = "OneTapBetClicked";
                public static final String ONE_TAP_BET = "OneTapBet";
                public static final String REDUCE_BET_AMOUNT_CLICKED = "ReduceBetAmountClicked";
                public static final String ADD_BET_AMOUNT_CLICKED = "AddBetAmountClicked";
                public static final String REDUCE_TARGET_COEFF_CLICKED = "ReduceTargetCoefficientClicked";
                public static final String ADD_TARGET_COEFF_CLICKED = "AddTargetCoefficientClicked";
                public static final String AUTO_BET = "AutoBet";
                /**
                 * The event "AutoCashout" differs only in first-letter case from the bundle key
                 * EVENT_KEYS.AUTO_CASHOUT, "autoCashout", which the Cashout entry lists alongside
                 * betWidget and maxPayout.
                 */
                public static final String AUTO_CASHOUT = "AutoCashout";
                public static final String CASHOUT = "Cashout";
                public static final String DEPOSIT = "Deposit";
                public static final String MUSIC = "Music";
                public static final String SHARE_IN_CHAT = "ShareInChat";
                public static final String STOP_AUTO_BET = "StopAutoBet";
                public static final String SOUND = "Sound";
                /**
                 * Two distinct popup events: "PopupAction" is listed with the camelCase keys
                 * userState, popupName and buttonName, while "popup_action" is listed with the
                 * snake_case popup_name and button_name.
                 */
                public static final String POPUP_ACTION_="PopupAction";
                public static final String POPUP_ACTION="popup_action";
                public static final String BACK_CLICKED = "BackClicked";
                /**
                 * Has no pair in the table, so get returns null for it, as it does for
                 * ADD_MONEY_CLICKED, the onboarding, background and FBG events, and the other
                 * unlisted names.
                 */
                public static final String AUTO_BET_ON = "AutoBetOn";
                public static final String ON_BOARDING_DONE = "OnboardingDone";
                public static final String ON_BOARDING_SKIP = "OnboardingSkip";
                public static final String FAIRNESS_CLICKED = "FairnessClicked";
                /**
                 * A different string from GAME_LIMITS_CLICKED; only "GameLimitsClicked" has a
                 * table entry.
                 */
                public static final String GAME_LIMIT_CLICKED = "GameLimitClicked";
                /**
                 * Each of these four min/max events is listed with exactly its one matching key;
                 * for example MinBetAmountClicked carries only minAmount.
                 */
                public static final String MIN_BET_AMOUNT_CLICKED = "MinBetAmountClicked";
                public static final String MAX_BET_AMOUNT_CLICKED = "MaxBetAmountClicked";
                public static final String MIN_TARGET_COEFF_CLICKED = "MinTargetCoefficientClicked";
                public static final String MAX_TARGET_COEFF_CLICKED = "MaxTargetCoefficientClicked";
                public static final String TRANSACTION_TICKET_CLICKED = "TransactionTicketClicked";
                public static final String BET_HISTORY_DETAIL_CLICKED = "DraveNorDetailClicked";
                /**
                 * BACK and BACK_IN_GAME are distinct values in different casing styles, and
                 * neither has a table entry, unlike BACK_CLICKED.
                 */
                public static final String BACK ="back_in_game" ;
                public static final String BACK_IN_GAME ="BackInGame";

                /**
                 * The underscore-suffixed constants hold the PascalCase form of a value, so
                 * GAME_BACKGROUND and GAME_BACKGROUND_ never compare equal.
                 */
                public static final String GAME_BACKGROUND       ="game_background";
                public static final String GAME_BACKGROUND_      ="GameBackground";
                public static final String GAME_FOREGROUND_      ="GameForeground";
                public static final String FBG_SELECTED          ="FBGSelected";
                public static final String FBG_REMOVED           ="FBGRemoved";
                public static final String ADD_MONEY_CLICKED     = "AddMoneyClicked";

        }

        /**
         * Lobby event names; none of them is a key of bundleKeys, so a lookup by any of them
         * returns null.
         */
        public final static class EVENT_NAME_LOBBY {
                public static final EVENT_NAME_LOBBY INSTANCE = new EVENT_NAME_LOBBY();

                public static final String LOBBY_CAROUSEL_CLICK = "lobby_carousel_click";
                public static final String SCROLL = "scroll";
                /**
                 * The value is "game_launch", so the constant name and the logged string differ.
                 */
                public static final String GAME_CLICK = "game_launch";
                public static final String ADD_GAME_TO_FAVOURITE = "add_favourite";
                public static final String REMOVE_GAME_FROM_FAVOURITE = "remove_favourite";
                public static final String SWAP_GAME_IN_FAVOURITE = "swap_favourite";
                /**
                 * These search values are PascalCase, unlike the snake_case lobby names around
                 * them, and this one ends in Viewed rather than Seen.
                 */
                public static final String SEARCH_ON_BOARDING_SEEN = "SearchOnboardingViewed";
                public static final String SEARCH_SUGGESTION = "SearchSuggestion";
                public static final String VISIT_CATEGORY = "category_visit";
                public static final String RECENT_SEARCH = "RecentSearch";

        }


        /**
         * Bundle key names; camelCase keys such as userState sit beside snake_case twins such as
         * user_state and popup_name, so use whichever form the event's table entry lists.
         */
        public final static class EVENT_KEYS {
                public static final EVENT_KEYS INSTANCE = new EVENT_KEYS();

                public static final String USER_STATE = "userState";
                public static final String POPUP_NAME = "popupName";
                public static final String BUTTON_NAME = "buttonName";
                public static final String BET_WIDGET = "betWidget";
                /**
                 * "autoBetRounds" is what StopAutoBet carries, while AutoBetPlaced carries the
                 * separate key "rounds"; the two are not interchangeable.
                 */
                public static final String AUTO_BET_ROUNDS = "autoBetRounds";
                public static final String SCREEN = "screen";
                public static final String MIN_AMOUNT = "minAmount";
                public static final String MAX_AMOUNT = "maxAmount";
                public static final String MIN_COEFFICIENT = "minCoefficient";
                public static final String MAX_COEFFICIENT = "maxCoefficient";
                public static final String STATE = "state";
                public static final String AUTO_CASHOUT = "autoCashout";
                public static final String MAX_PAYOUT = "maxPayout";
                public static final String BET_VALUE = "betValue";
                public static final String GAME_NAME_KEY = "game_name";
                public static final String CATEGORY_NAME_KEY = "category_name";
                public static final String BANNER_GAME = "banner_game";
                public static final String BANNER_POSITION = "banner_position";
                public static final String SOURCE_SCREEN_KEY = "source_screen";
                /**
                 * Unlike its snake_case neighbours, this key's value is the camelCase
                 * "searchString".
                 */
                public static final String SEARCH_STRING_NAME_KEY = "searchString";
                public static final String TILE_POSITION_KEY = "tile_position";
                public static final String USER_STATE_KEY = "user_state";
                public static final String SCROLL_PERCENTAGE_KEY = "scroll_percentage";
                public static final String SWIPE_GAMES_KEY = "games";
                public static final String ROUNDS = "rounds";
                public static final String POPUP_NAME_KEY = "popup_name";
                public static final String POPUP_BUTTON_NAME_KEY = "button_name";
                public static final String ONE_TAP_BET = "oneTapBet";
                /**
                 * The singular "round" is one of the four keys of the final BetPlaced entry.
                 */
                public static final String ROUND = "round";
                public static final String BET_TYPE = "betType";
                public static final String TAB = "tab";
        }

        /**
         * Values for event bundles; they are plain case-sensitive strings and their casing varies,
         * for example "No" next to "yes".
         */
        public final static class EVENT_VALUES {
                public static final EVENT_VALUES INSTANCE = new EVENT_VALUES();


                public static final String ON = "On";
                public static final String OFF = "Off";
                public static final String INCREASE = "Increase";
                public static final String DECREASE = "Decrease";
                public static final String MONTH = "Month";
                public static final String YEAR = "Year";
                public static final String CHAT = "Chat";
                public static final String NO = "No";
                public static final String YES = "yes";
                public static final String CLOSE = "close";
                public static final String DIALOG_EXIT = "exit";
                public static final String DIALOG_ERROR = "error";
                /**
                 * The DIALOG_ values are lower case with spaces, unlike the title-case game names
                 * further down.
                 */
                public static final String DIALOG_GAME_LIMIT = "game limit";
                public static final String DIALOG_HOWTOPLAY = "how to play";
                public static final String DIALOG_WHAT_PROVABLE = "provably fair";
                public static final String DIALOG_WHAT_PROVABLE_SETTING = "provably fair setting";
                public static final String DIALOG_DRAVENOR = "bet history";
                public static final String DIALOG_TOP_WINS = "top wins";
                public static final String DIALOG_ABOUT_PROVABLE_SETTING = "about provably fair";
                public static final String DIALOG_ONETAPBET = "one tap bet";
                public static final String DIALOG_NEWROUND = "new round";
                public static final String DIALOG_PLACEBET = "place bet";
                public static final String DIALOG_ENDROUNDSTATE = "end round state";
                public static final String DIALOG_SHOWBETHISTORY = "show bet history";
                public static final String DAY = "Day";
                /**
                 * LORRITEC, SPINDABOTTLE and REDBLACK match the corresponding GameConstants names
                 * exactly, but EVENODD has a hyphen where GameConstants.EVEN_ODD_NAME has a space,
                 * so those two never compare equal.
                 */
                public static final String LORRITEC = "Sporty Hero";
                public static final String SPINDABOTTLE = "Spin da' Bottle";
                public static final String REDBLACK = "Red-Black";
                public static final String EVENODD = "Even-Odd";
                /**
                 * ROUND_HISTORY, ROUND_HISTORY_DIALOG and DIALOG_ROUND_HISTORY are three different
                 * strings, differing in case and suffix.
                 */
                public static final String ROUND_HISTORY = "Round History";
                public static final String ROUND_HISTORY_DIALOG = "Round History Dailog";
                public static final String DIALOG_ROUND_HISTORY = "round history";
                public static final String DIALOG_BIGGEST_COEFF = "biggest coefficient";

                /**
                 * Exact strings: "All" is capitalised while "deeplink" is not.
                 */
                public static final String SOURCE_SCREEN_ALL = "All";
                public static final String SOURCE_SCREEN_MY_FAVOURITES = "My favourites";
                public static final String SOURCE_SCREEN_DEEPLINK = "deeplink";

                /**
                 * The two user-state values differ by a leading word and a space, so both must be
                 * matched as whole strings.
                 */
                public static final String USER_STATE_LOGGEDIN = "logged-in";
                public static final String USER_STATE_NON_LOGGEDIN = "non logged-in";
                public static final String RUSH = "Rush";

                /**
                 * ONE and TWO are strings, so they equal "1" and "2" as text, not the numbers 1
                 * and 2.
                 */
                public static final String ONE = "1";
                public static final String TWO = "2";

        }

        static {
                // hashMapOf inserts the pairs in the order written, so a repeated key such as
                // "BetPlaced" ends up with its last array; an empty array marks a listed event
                // that expects no keys, which a lookup tells apart from an unlisted event by
                // getting an array instead of null.
                Map<String, String[]> hashMap = MapsKt.hashMapOf(
                        new Pair<String,String[]>(EVENT_NAME_GAME.RUSH_BET_CANCELLED, new String[]{EVENT_KEYS.BET_WIDGET}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.RUSH_BET_CONFIRMED, new String[]{EVENT_KEYS.BET_WIDGET}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.BET_PLACED, new String[]{EVENT_KEYS.BET_WIDGET,EVENT_KEYS.ONE_TAP_BET}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.AUTO_BET_PLACED, new String[]{EVENT_KEYS.BET_WIDGET,EVENT_KEYS.ROUNDS }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.TOP_WINS_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.ROUND_HISTORY_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.MENU_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.MUSIC, new String[]{ EVENT_KEYS.STATE }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.SOUND, new String[]{EVENT_KEYS.STATE}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.ONE_TAP_BET, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.CHAT_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.PROVABLY_FAIR_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.CASHOUT, new String[]{EVENT_KEYS.BET_WIDGET,EVENT_KEYS.AUTO_CASHOUT,EVENT_KEYS.MAX_PAYOUT}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.HTP_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.BET_HISTORY_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.GAME_LIMITS_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.DEPOSIT, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.FAIRNESS_CLICKED, new String[]{ EVENT_KEYS.SCREEN }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.BIGGEST_COEFF_CLICKED, new String[]{EVENT_KEYS.TAB}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.BACK_CLICKED, new String[]{}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.AUTO_BET, new String[]{EVENT_KEYS.BET_WIDGET, EVENT_KEYS.STATE }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.AUTO_CASHOUT, new String[]{EVENT_KEYS.BET_WIDGET, EVENT_KEYS.STATE }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.BET_STEP_CLICKED, new String[]{EVENT_KEYS.BET_WIDGET, EVENT_KEYS.BET_VALUE }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.SHARE_IN_CHAT, new String[]{EVENT_KEYS.SCREEN}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.POPUP_ACTION, new String[]{EVENT_KEYS.POPUP_NAME_KEY, EVENT_KEYS.POPUP_BUTTON_NAME_KEY }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.STOP_AUTO_BET, new String[]{EVENT_KEYS.AUTO_BET_ROUNDS}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.MAX_BET_AMOUNT_CLICKED, new String[]{ EVENT_KEYS.MAX_AMOUNT}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.MIN_BET_AMOUNT_CLICKED, new String[]{EVENT_KEYS.MIN_AMOUNT}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.MAX_TARGET_COEFF_CLICKED, new String[]{EVENT_KEYS.MAX_COEFFICIENT}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.MIN_TARGET_COEFF_CLICKED, new String[]{EVENT_KEYS.MIN_COEFFICIENT}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.ONE_TAP_BET_CLICKED,new String[]{EVENT_KEYS.STATE}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.MUSIC_CLICKED,new String[]{EVENT_KEYS.STATE}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.SOUND_CLICKED,new String[]{EVENT_KEYS.STATE}),

                        new Pair<String,String[]>(EVENT_NAME_GAME.POPUP_ACTION_,new String[]{EVENT_KEYS.USER_STATE,EVENT_KEYS.POPUP_NAME,EVENT_KEYS.BUTTON_NAME }),

                        new Pair<String,String[]>(EVENT_NAME_GAME.BET_PLACED,new String[]{EVENT_KEYS.BET_WIDGET,EVENT_KEYS.ONE_TAP_BET, EVENT_KEYS.BET_TYPE,EVENT_KEYS.ROUND}

                )
                );
                // The final static field can be assigned only once, so it is set here after the
                // whole map is built, and any reader after class initialization sees every pair.
                bundleKeys = hashMap;
        }
}
