/*
 * Holds the fixed keys, digit values, paging numbers, round-state names and path strings of the
 * Sporty Hero game. Several strings exist twice, as a static field and as an instance getter
 * called through the shared INSTANCE object, and the getters return their own literals rather than
 * reading the fields.
 */
package com.velravio.lorritec.constants;

public final class Constant {

    /**
     * Shared instance through which the non-static getters below are called.
     */
    public static final Constant INSTANCE = new Constant();

    public static final String DOUBLE_ZERO = "double_zero";
    public static final String POINT = "point";
    public static final String CLEAR = "clear";
    public static final String DONE = "done";
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    /**
     * Negative, so it cannot be mistaken for any of the digit values 0 to 9 above.
     */
    public static final int NO_INTERNET = -11;
    /**
     * With OFFSET, these give the shape of the offset and limit query values taken by the paged
     * calls; offset 0 and limit 50 would ask for the first 50 items.
     */
    public static final int LIMIT = 50;
    public static final int OFFSET = 0;
    public static final String SPORTY_HERO_MUSIC = "SPORTY_HERO_MUSIC";
    public static final String SPORTY_HERO_SOUND = "SPORTY_HERO_SOUND";
    public static final String SPORTY_HERO_ONE_TAP = "SPORTY_HERO_ONE_TAP";
    /**
     * Each getter repeats its literal instead of returning the matching field, so a changed key
     * must be edited in both places.
     */
    public final String getSPORTY_HERO_MUSIC(){return "SPORTY_HERO_MUSIC";}
    public final String getSPORTY_HERO_SOUND(){return "SPORTY_HERO_SOUND";}
    public final String getSPORTY_HERO_ONE_TAP(){return "SPORTY_HERO_ONE_TAP";}


    /**
     * The trailing slash lets a file name be appended straight after the folder name.
     */
    public final String getHERO(){return "Hero/";}

    public final String getSOUND_ON(){return "soundOn";}
    /**
     * Round-state names, compared as exact strings, so case and underscores matter.
     */
    public final String getROUND_WAITING(){return "ROUND_WAITING";}
    public final String getROUND_ONGOING(){return "ROUND_ONGOING";}
    public final String getROUND_END_WAIT(){return "ROUND_END_WAIT";}
    public final String getROUND_PRE_START(){return "ROUND_PRE_START";}
    public static final String BROADCAST_EVENT = "custom-event-name";
    public final String getBROADCAST_EVENT(){return "custom-event-name";}
    public static final String SPORTY_HERO_GAME_NAME = "Sporty Hero";
    public static final String GAME_URL = "games/sporty-hero/v1/game";
    /**
     * Both defaults are strings, so they must be parsed before any numeric comparison; "1.01" is
     * the value for an empty cashout.
     */
    public static final String AUTO_CASHOUT_DEFAULT = "5";
    public static final String EMPTY_CASHOUT_DEFAULT = "1.01";

}
