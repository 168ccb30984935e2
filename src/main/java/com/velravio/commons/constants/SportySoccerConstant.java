/*
 * Keeps image addresses for the tutorial, dashboard, cashout, winning, stadium and introduction
 * screens, together with relative paths for tutorial state, leaderboard, version, bet-amount
 * choices, balance, sessions, results, cashout, baseline, probability and authentication. The
 * image addresses are absolute, while every PATH_ value starts with a slash and carries no host.
 */
package com.velravio.commons.constants;

public final class SportySoccerConstant {

    public static final String TUTORIAL_IMAGE_1 = "https://assets.example/ke/main/res/3425bae48567d7a9b678822ab4e0d3c4.png";

    public static final String TUTORIAL_IMAGE_2 = "https://assets.example/ke/main/res/f27577b5f6542ad511566e1bb1c7343e.png";

    public static final String TUTORIAL_IMAGE_3 = "https://assets.example/ke/main/res/8ee7307fb6fbeb8d9722cd4927b0357c.png";

    public static final String DASHBOARD_IMAGE_AMBASSADOR_IMAGE = "https://assets.example/ke/main/res/c7c6c3296c170059a177457b3a4cba5b.webp";

    /**
     * This dashboard image comes from a different host than the other images, and the other
     * dashboard image is WebP rather than PNG.
     */
    public static final String DASHBOARD_IMAGE_NON_AMBASSADOR_IMAGE = "https://media.example/common/main/res/a24673048b8a336e17b65dc096c4a2e5.png";

    public static final String CASHOUT = "https://assets.example/ke/main/res/98e4e7d7067d425bd8819c74c537efcc.png";

    public static final String WINNING = "https://assets.example/ke/main/res/73130683b0707f4e66379f71d58ee86b.png";

    public static final String STADIUM_IMAGE = "https://assets.example/common/main/res/49f4b8fbe62539fc74d39a0adf7c8878.webp";

    public static final String INTRODUCTION_IMAGE = "https://assets.example/ke/main/res/bbac6bb8f72222ff40a62c9b6f9e82a7.png";

    /**
     * The three tutorial paths share the /player/tutorial prefix and differ only in the last
     * segment.
     */
    public static final String PATH_TUTORIAL_STATUS = "/player/tutorial/status";

    public static final String PATH_TUTORIAL_PASS = "/player/tutorial/pass";

    public static final String PATH_TUTORIAL_RESET = "/player/tutorial/reset";

    public static final String PATH_HIGH_SCORE = "/practice/leaderboard";

    public static final String PATH_VERSION = "/version";

    public static final String PATH_GET_GAME_DATA = "/betamount/choices";

    public static final String PATH_GET_BALANCE = "/player/balance";

    public static final String PATH_SESSION_GENERATE = "/session/generate";

    public static final String PATH_CONFIRM_RESULT = "/result/confirm";

    /**
     * A request path, separate from the CASHOUT image address above despite the similar name.
     */
    public static final String PATH_CASHOUT = "/cashout/request/session";

    public static final String PATH_GET_PAYOUT_BASELINE = "/session/baseline";

    public static final String PATH_GET_PROBABILITY = "/prob/pre-result";

    public static final String PATH_AUTHENTICATE = "/authenticate";

    public static final String PATH_SESSION_CHECK = "/session/check";

    public static final SportySoccerConstant INSTANCE = new SportySoccerConstant();



}
