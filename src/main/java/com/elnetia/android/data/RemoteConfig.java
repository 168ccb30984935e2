/*
 * Holds remote configuration key strings and nothing else: no values, defaults or types are
 * defined here. A flag, interval, limit or list is read elsewhere by passing one of these
 * literals, so the string, not the Java name, is what has to match. The Java names and the key
 * strings often differ, through added suffixes, dropped units or other wording, so check the
 * string before reusing or renaming a key.
 */
package com.elnetia.android.data;

public class RemoteConfig {

    /**
     * These display-name keys share one suffix and differ only by a short prefix. Nothing here
     * builds a key from a prefix, so each new prefix needs its own constant.
     */
    public static final String INT_SCHEDULED_VIRTUALS_DISPLAY_NAME =
            "int_scheduled_virtuals_display_name";
    public static final String NG_SCHEDULED_VIRTUALS_DISPLAY_NAME =
            "ng_scheduled_virtuals_display_name";
    public static final String GH_SCHEDULED_VIRTUALS_DISPLAY_NAME =
            "gh_scheduled_virtuals_display_name";
    public static final String ZM_SCHEDULED_VIRTUALS_DISPLAY_NAME =
            "zm_scheduled_virtuals_display_name";
    public static final String UG_SCHEDULED_VIRTUALS_DISPLAY_NAME =
            "ug_scheduled_virtuals_display_name";
    public static final String TZ_SCHEDULED_VIRTUALS_DISPLAY_NAME =
            "tz_scheduled_virtuals_display_name";
    public static final String KE_SCHEDULED_VIRTUALS_DISPLAY_NAME =
            "ke_scheduled_virtuals_display_name";

    public static final String SPORTY_ANALYTICS_LOG_EVENT_EXPIRED_HOURS =
            "sporty_analytics_log_event_expired_hours";

    public static final String ENABLE_LUCKY_WHEEL = "enable_lucky_wheel";

    /**
     * Two separate keys, one a plain switch and one by country. How they combine is up to the code
     * that reads them.
     */
    public static final String ENABLE_FULLSTORY = "enable_fullstory";
    public static final String ENABLE_FULLSTORY_BY_COUNTRY = "enable_fullstory_by_country";

    public static final String ENABLE_SPORTY_ANALYTICS = "enable_sporty_analytics";
    public static final String ENABLE_SPORTY_SIM = "enable_sporty_sim";
    public static final String ENABLE_SPORTY_SIM_AUTO_BET = "enable_sporty_sim_auto_bet";
    public static final String SORT_PREMATCH_EVENT_MARKETS = "sort_prematch_event_markets";

    public static final String NO_SPECIFIER_MARKET_IDS = "no_specifier_market_ids";

    public static final String LIVE_STREAMING_PLAYER_RATIO = "live_streaming_player_ratio";

    public static final String CASHOUT_JS_FORMULA_ERROR_LOG_ENABLE =
            "cashout_js_formula_error_log_enable";

    public static final String REFRESH_LANGUAGE_INTERVAL = "refresh_language_interval";

    public static final String SERVER_SHUT_DOWN_COUNTRY_LIST =
            "server_shut_down_country_list";

    /**
     * The key string ends in _1, which the constant name lacks. Renaming the constant keeps
     * lookups working, but changing the string points at a different key.
     */
    public static final String INSTANT_WIN_GIFT = "instant_win_gift_1";

    public static final String INTL_ENABLE_VIRTUAL_AND_JACKPOT = "intl_enable_virtual_and_jackpot";

    /**
     * These streaming keys end in _1 or _2, and those suffixes are part of the key. Dropping one
     * would look up a different entry.
     */
    public static final String LIVE_STREAMING_ENABLE_PERFORM_NATIVE_PLAYER =
            "live_streaming_enable_perform_native_1";
    public static final String LIVE_STREAMING_ENABLE_IMG_NATIVE_PLAYER =
            "live_streaming_enable_img_native_1";
    public static final String LIVE_STREAMING_ENABLE_WEB_VIEW_LIVE_CHANNEL =
            "live_streaming_enable_web_view_live_channel_2";

    public static final String LIVE_EVENT_PAGE_SOCKET_BUFFER_PERIOD =
            "live_event_page_socket_buffer_period";
    public static final String LIVE_EVENT_PAGE_MAX_LIVE_EVENTS_TO_LOAD_PRE_MATCH =
            "live_event_page_max_live_events_to_load_pre_match";

    /**
     * The key string says golden_virtuals in the plural, while the constant name says
     * GOLDEN_VIRTUAL.
     */
    public static final String GOLDEN_VIRTUAL_ENABLE_WINNING_DIALOG =
            "golden_virtuals_enable_winning_dialog";

    /**
     * The key string adds an android_ prefix and a local_ segment that the constant name does not
     * have.
     */
    public static final String CLEAN_CACHED_EVENT_INTERVAL =
            "android_clean_local_cached_event_interval";

    public static final String SPORTY_ANALYTICS_CHECK_BIZ_CODE =
            "sporty_analytics_check_biz_code";

    /**
     * The constant name and the key string share almost nothing. The lookup uses
     * analytics_max_upload_count.
     */
    public static final String SPORTY_ANALYTICS_MAX_ITEMS_PER_UPLOAD_REQUEST =
            "analytics_max_upload_count";

    /**
     * The home tab and the me tab have separate auto-check interval keys, so each can be set on
     * its own.
     */
    public static final String HOME_TAB_AUTO_CHECK_NEW_VERSION_INTERVAL_IN_HOUR =
            "home_tab_auto_check_new_version_interval_in_hour";

    public static final String SPORT_EXTENSION_CHECK_FREQUENCY_IN_HOUR =
            "sport_extension_check_frequency_in_hour";

    public static final String ME_TAB_AUTO_CHECK_NEW_VERSION_INTERVAL_IN_HOUR =
            "me_tab_auto_check_new_version_interval_in_hour";

    public static final String LIVE_EVENT_DETAIL_AUTO_REFRESH_PERIOD =
            "live_event_detail_auto_refresh_period";

    public static final String SHOW_ERROR_NOTIFICATION_WHEN_UPGRADE_SECURITY_PROVIDER_FAILED =
            "show_error_notification_when_upgrade_security_provider_failed";

    public static final String ENABLE_ELK_ERROR_LOG =
            "enable_elk_error_log";

    public static final String ELK_LOG_RESPONSE_ERROR_PATHS =
            "elk_log_response_error_paths";

    public static final String ELK_LOG_RESPONSE_SUCCESS_PATHS_WITH_IGNORE_BIZCODE =
            "elk_log_response_error_paths_custom_bizcode_Ignore";

    public static final String ONGOING_SESSION_REMINDER_DAYS = "ongoing_session_reminder_days";

    public static final String APPLY_NEW_SEARCH_PAGE = "apply_new_search_page";

    public static final String JALVEDOR_UI_UPDATE_FREQUENCY_TIME = "jalvedor_ui_update_frequency_time";

    public static final String BO_CONFIG_IMAGE_EXPIRED_TIME = "bo_config_image_expired_time";

    /**
     * The minutes unit appears only in the constant name; the key string carries no unit.
     */
    public static final String SPORTY_ANALYTICS_UPLOAD_WORKER_INTERVAL_IN_MINUTES =
            "sporty_analytics_upload_worker_interval";

    public static final String VERSION_DATA_MAX_CACHE_TIME_IN_MINUTES =
            "version_data_max_cache_time_in_minutes";

    public static final String FORBIDDEN_ACCESS_CHECK_FREQUENCY =
            "forbidden_access_check_frequency";

    public static final String TAX_CONFIG_CACHE_TIME_IN_MINUTES =
            "tax_config_cache_time_in_minutes";

    /**
     * Deposit and withdraw limit keys, grouped by prefix. The gh, ug, zm, tz and int groups each
     * have the same four min/max keys, but the ng and ke groups use other sets.
     */
    public static final String GH_DEPOSIT_MIN = "gh_deposit_min";
    public static final String GH_DEPOSIT_MAX = "gh_deposit_max";
    public static final String GH_WITHDRAW_MIN = "gh_withdraw_min";
    public static final String GH_WITHDRAW_MAX = "gh_withdraw_max";

    /**
     * The ng group has no deposit maximum key. It adds keys for a transaction maximum, a free
     * withdraw value and a withdraw fee.
     */
    public static final String NG_DEPOSIT_MIN = "ng_deposit_min";
    public static final String NG_WITHDRAW_MIN = "ng_withdraw_min";
    public static final String NG_WITHDRAW_MAX = "ng_withdraw_max";
    public static final String NG_TRANS_MAX = "ng_trans_max";
    public static final String NG_WITHDRAW_FREE = "ng_withdraw_free";
    public static final String NG_WITHDRAW_FEE = "ng_withdraw_fee";

    /**
     * The ke group has no deposit minimum. It uses daily and per-transaction maximums for deposits
     * and withdrawals, plus a single withdraw minimum.
     */
    public static final String KE_DEPOSIT_MAX_DAILY_TRANS = "ke_deposit_max_daily_trans";
    public static final String KE_DEPOSIT_MAX_PER_TRANS = "ke_deposit_max_per_trans";
    public static final String KE_WITHDRAW_MAX_DAILY_TRANS = "ke_withdraw_max_daily_trans";
    public static final String KE_WITHDRAW_MAX_PER_TRANS = "ke_withdraw_max_per_trans";
    public static final String KE_WITHDRAW_MIN = "ke_withdraw_min";

    public static final String UG_DEPOSIT_MIN = "ug_deposit_min";
    public static final String UG_DEPOSIT_MAX = "ug_deposit_max";
    public static final String UG_WITHDRAW_MIN = "ug_withdraw_min";
    public static final String UG_WITHDRAW_MAX = "ug_withdraw_max";

    public static final String ZM_DEPOSIT_MIN = "zm_deposit_min";
    public static final String ZM_DEPOSIT_MAX = "zm_deposit_max";
    public static final String ZM_WITHDRAW_MIN = "zm_withdraw_min";
    public static final String ZM_WITHDRAW_MAX = "zm_withdraw_max";

    public static final String TZ_DEPOSIT_MIN = "tz_deposit_min";
    public static final String TZ_DEPOSIT_MAX = "tz_deposit_max";
    public static final String TZ_WITHDRAW_MIN = "tz_withdraw_min";
    public static final String TZ_WITHDRAW_MAX = "tz_withdraw_max";

    public static final String INT_DEPOSIT_MIN = "int_deposit_min";
    public static final String INT_DEPOSIT_MAX = "int_deposit_max";
    public static final String INT_WITHDRAW_MIN = "int_withdraw_min";
    public static final String INT_WITHDRAW_MAX = "int_withdraw_max";

    public static final String ENABLE_FULLSTORY_IN_APP_PRIVACY_RULE = "enable_fullstory_in_app_privacy_rule";

    public static final String ENABLE_MAIN_PAGE_TODAY_PRE_MATCH_EVENTS_AD
            = "enable_main_page_today_pre_match_events_ad";

    /**
     * The millis unit is only in the constant name; the key string ends at min_interval.
     */
    public static final String SINGLE_CLICK_LISTENER_MIN_INTERVAL_IN_MILLIS
            = "single_click_listener_min_interval";

    public static final String BOOST_INFO_CACHE_PERIOD_IN_MINUTES
            = "boost_info_cache_period_in_minutes";

    /**
     * The key string includes a list_ segment that the constant name leaves out.
     */
    public static final String ENABLE_LIVE_EVENT_CHAT_COUNT
            = "enable_live_event_list_chat_count";
    public static final String HIGH_LIGHTS_UPDATE_INTERVAL = "high_lights_update_interval";
}
