/*
 * Lists the deep-link destinations, each tied to the route string that identifies it, and lets a
 * host string be mapped back to its constant. Route strings need not match constant names, so
 * lookups always go through the route value. Several destinations come in region-suffixed variants
 * such as _ke, _ng and _gh, which are separate constants with separate routes.
 */
package app.gift.navigation

enum class Destination(val route: String) {
    //账户中心-显示所有交易记录
    ME_TRANSACTIONS("trans"),
    ME_GIFTS("gifts"),

    //账户中心-投注记录
    ME_SPORTS_BET_HISTORY("orders"),
    ME_SPORTS_BET_HISTORY_IN_MAIN_TAB("orders_in_main_tab"),
    ME_JACKPOT_BET_HISTORY("jackpotOrders"),

    //主页
    HOME("home"),

    AZ_MENU("az_menu"),

    //提现列表
    WITHDRAW_LIST("requests"),
    SHARE("share"),

    EVENT_DETAIL("event"),

    //存款
    DEPOSIT("deposit"),

    ME("me"),

    LIVESCORE("livescore"),

    //促销活动首页
    PROMOTION("promotion"),

    //联系我们
    CONTACT_US("contactUs"),

    //详情页面
    REQUEST_DETAILS("requestDetails"),

    //ROUND详情页面
    ROUND_DETAILS("roundDetails"),

    //体育菜单选择
    SPORTS_MENU("sportsMenu"),

    //虚拟体育菜单
    VIRTUAL("virtual"),

    //金盈多
    JACKPOT("jackpot"),

    //关于我们
    ABOUT("aboutUs"),

    //投注
    OPEN_BETS("openBets"),
    OPEN_BETS_IN_MAIN_TAB("openBets_in_main_tab"),

    TRANS_SEARCH("trans_search"),

    //提现
    WITHDRAW("withdraw"),

    //Bingo
    BINGO("bingo"),

    LOGIN("login"),

    REGISTER("register"),

    SPORTY_SOCCER("sportySoccer"),

    SPORTY_SOCCER_GAME("sportySoccerGame"),

    BINGO_KE("bingo_ke"),

    BINGO_NG("bingo_ng"),

    /**
     * Looked up by its route "torsaVik", not by the constant name.
     */
    SPORTY_INSTANT_WIN("torsaVik"),

    //投注结果（最近开奖）
    RESULTS("results"),

    //用户信息
    USER_INFO("userinfo"),

    BVN("bvn"),

    CODE_HUB("codeHub"),

    SELF_EXECLUSION("self_execlusion"),

    //第三方跳转
    THIRD_PARTY("thirdParty"),

    EXIT_WEBVIEW("exit"),

    //直播游戏
    LIVE_GAME("liveGame"),

    //虚拟游戏列表
    VIRTUALS_LOBBY("virtuals_lobby"),
    /**
     * Differs from VIRTUALS_LOBBY only by a hyphen instead of an underscore; since matching is
     * exact, each form resolves to its own constant.
     */
    VIRTUALS_LOBBY_WAP("virtuals-lobby"),

    //购彩游戏列表
    GAMES_LOBBY("freqGames"),
    GAMES_LOBBY_KE("freqGames_ke"),
    GAMES_LOBBY_NG("freqGames_ng"),
    GAMES_LOBBY_GH("freqGames_gh"),

    EVENT_LIST_HOST("events"),
    JACKPOT_ORDER_HOST("jackpotOrders_old"),
    JACKPOT_HOST("jackpot_old"),
    LIVE_HOST("live"),
    TRANSACTION_DETAILS_HOST("trans_details"),
    TRANSACTION_MANUAL("manual"),

    TOURNAMENT_HOST("tournament"),

    BET_SLIP("jalvedor"),

    //金币
    SPORTY_COINS_DEFAULT("sportycoins"),
    SPORTY_COINS_KE("sportycoins_ke"),
    SPORTY_COINS_NG("sportycoins_ng"),
    SPORTY_COINS_GH("sportycoins_gh"),

    GOLDEN_VIRTUALS("goldenVirtuals"),
    PAYSTACK_TRANS("paystack_trans"),
    SWIPE_BET("galveTra"),
    FEATURE_CONTROL("feature"),
    MY_FAVORITE("my_favourite"),
    SIM_PROMOTION("sporty_sim_promotion"),
    ACCOUNT_DEACTIVATE("account_deactivate"),
    ACCOUNT_DEACTIVATE_REACTIVATE("account_deactivate_reactivate"),
    TERMS_AND_CONDITIONS("terms-and-conditions"),
    INT_PIX_QR_CODE("pix_qr_code"),

    SPORTY_WEB_GAME("sporty_web_game"),

    KYC("kyc"),

    MULTI_MAKER("multi_maker"),

    //电视直播
    TV_STREAM("tv-streams"),
    NEWS("news"),
    MEDIA("media");

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose route equals host
         * exactly, case included; for example "orders" gives ME_SPORTS_BET_HISTORY, while "Orders"
         * or an empty string gives null. Because every route listed is distinct, at most one
         * constant can match. values() builds a new array on each call.
         */
        @JvmStatic
        fun fromHost(host: String): Destination? {
            return values().find { it.route == host }
        }
    }
}
