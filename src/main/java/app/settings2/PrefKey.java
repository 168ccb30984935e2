/*
 * Gives each preference area its storage name string, read through getValue. Constant names differ
 * from these strings, for example BET maps to user_accept_change, so lookups must use getValue and
 * not name(). MY_FAVORITE holds the same my_favorite name that MyFavoriteManager passes as a
 * literal.
 */
package app.settings2;

public enum PrefKey {
    DEFAULT("elnetia"),
    KEY("com.elnetia.key"),
    BONUS("BonusConfig"),
    COUNTRY("com.elnetia.android.country.CountryManager"),
    ACCOUNT("accountHelper"),
    BET("user_accept_change"),
    SUSPEND_EVENT_CHANGE("suspend_event_change"),
    FLEXIBET("flexibet_sp"),
    GIFT("gift_use"),
    SEARCH("SearchActivity"),
    PROMOTION("promotion"),
    OPEN_BETS("open_bets"),
    SPORTY_ANALYTICS("sporty_analytics"),
    SWIPE_BET("swipe_bet"),
    FEATURES("features"),
    SPORTY_PIN("sporty_pin"),
    MY_FAVORITE("my_favorite"),
    ODDS_CHANGE("odds_change"),
    PAYMENT("sporty_payment"),
    SHOW_BALANCE("show_balance"),
    SHOW_SIMULATE_DIALOG("simulate_dialog"),
    SPORTY_BANK("sporty_bank"),
    SPORTY_BANK_FAILED_BVN("sporty_bank_failed_bvn"),
    VERSION_CHECK("SKIP_CHECK_VERSION"),
    SETTINGS("Settings"),
    ROULETTE("roulette"),
    WINNING_MANAGER("WinningManager"),
    ALERT_BANNER("alert_banner"),

    COM_ELNETIA_PREFS("com.elnetia.prefs"),

    CRASH_COUNTER("crash_counter"),

    GAME_DATA("gameData"),

    GAME_SESSION("gameSession"),

    INSTANT_WIN_STORAGE("torsaVikStorage"),

    USER_SESSION("userSession"),

    BO_CONFIG("BOConfig"),

    SPORTY_SIM_NOTIFY_BADGE("sporty_sim_notify_badge"),

    GIFT_GRAB("gift_grab"),

    CUSTOM_COUNTRY("custom_country"),

    LIVE_EVENT("live_event"),

    CORRECT_SCORE_LAYOUT_MODE("correct_score_layout_mode"),

    INSTANT_VIRTUAL_FLEX_BET("instant_virtual_flex_bet"),

    UNIVERSAL_SPECIFIERS("universal_specifiers"),
    /**
     * The lone semicolon ends the constant list, so a new constant can be added above it without
     * changing the punctuation of the line before.
     */
    ;

    private final String value;

    PrefKey(String value) {
        this.value = value;
    }

    /**
     * Final, so no constant body can override the value returned.
     */
    public final String getValue() {
        return value;
    }
}
