/*
 * Resolves deep link keys to game display names: DEEPLINK_VALUE_MAP pairs each key constant with
 * its display name constant, and getDeeplinkValue looks a key up in it. Several games have a
 * primary and a secondary key that lead to the same name, while the rest have a single key. The
 * map is built once when the class loads, through Kotlin's mapOf.
 */
package com.velravio.commons.constants;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class DeeplinkConstant {

    /**
     * Needed to call getDeeplinkValue from Java, because that lookup is an instance method, not a
     * static one.
     */
    public final static DeeplinkConstant INSTANCE = new DeeplinkConstant();

    public final static String EVENODD_KEY_PRIMARY = "sporty-evenodd";
    public final static String EVENODD_VAlUE = "Even Odd";

    public final static String EVENODD_KEY_SECONDARY ="even-odd";
    /**
     * Unlike the other keys, this one carries a scheme prefix followed by "://", so a lookup must
     * pass the whole string including the prefix to match.
     */
    public final static String TORSAVIK_KEY_PRIMARY = "elnetia://torsaVik";
    public final static String TORSAVIK_VAlUE = "Instant Virtuals";

    public final static String TORSAVIK_KEY_SECONDARY ="instant-win";

    public final static String REDBLACK_KEY_PRIMARY = "sporty-redblack";
    public final static String REDBLACK_VALUE = "Red-Black";
    public final static String REDBLACK_KEY_SECONDARY = "red-black";

    public final static String SPINDABOTTLE_KEY_PRIMARY = "sporty-spinDaBottle";

    public final static String SPINDABOTTLE_KEY_SECONDARY = "spin-da-bottle";
    public final static String SPINDABOTTLE_VALUE = "Spin da' Bottle";

    public final static String HILO_KEY = "hi-lo";
    public final static String HILO_VAlUE = "Hi-Lo";

    public final static String KENO_KEY = "keno";
    public final static String KENO_VAlUE =  "Keno";

    public final static String SPORTY6_KEY = "sporty-6";
    public final static String SPORTY6_VAlUE = "Sporty6";

    public final static String SPIN2WIN_KEY = "spin-2-win";
    public final static String SPIN2WIN_VAlUE = "Spin2Win";

    public final static String ROULETTE_KEY = "roulette";
    public final static String ROULETTE_VAlUE = "Roulette";

    public final static String BLACKJACK_KEY = "black-jack";
    public final static String BLACKJACK_VAlUE ="Blackjack";

    public final static String FLIPDACOIN_KEY = "flip-da-coin";
    public final static String FLIPDACOIN_VAlUE ="Flip da' Coin";

    public final static String SICBO_KEY = "sic-bo";
    public final static String SICBO_VAlUE ="SicBo";

    public final static String LUCKYGOAL_KEY = "lucky-goal";
    public final static String LUCKYGOAL_VAlUE ="Lucky Goal";

    public final static String SOCCER_KEY = "soccer";
    public final static String SOCCER_VAlUE ="Sporty Soccer";

    public final static String STUDPOKER_KEY = "stud-poker";
    public final static String STUDPOKER_VAlUE ="Stud Poker";

    public final static String POKER_KEY = "poker";
    public final static String POKER_VAlUE = "Poker";

    /**
     * Key and value hold the same text, so for this key getDeeplinkValue returns its input
     * unchanged.
     */
    public final static String RUSH_KEY = "rush";
    public final static String RUSH_VAlUE ="rush";

    /**
     * Written with a space and capitals, the same text as PINGPONG_VAlUE, while the secondary key
     * is lower-case and hyphenated; lookups match only the exact form.
     */
    public final static String PINGPONG_KEY_PRIMARY = "Ping Pong";
    public final static String PINGPONG_KEY_SECONDARY = "ping-pong";
    public final static String PINGPONG_VAlUE = "Ping Pong";

    public final static String SPINMATCH_KEY_PRIMARY = "Spin Match";
    public final static String SPINMATCH_KEY_SECONDARY = "spin-match";
    public final static String SPINMATCH_VAlUE = "Spin Match";

    public final static String LORRITEC_KEY = "sporty-hero";
    public final static String LORRITEC_VAlUE = "Sporty Hero";

    /**
     * Holds 26 pairs leading to 20 distinct display names, and all keys differ; with mapOf a
     * repeated key would silently keep only its later pair.
     */
    public static final Map<String,String> DEEPLINK_VALUE_MAP = MapsKt.mapOf(
            TuplesKt.to(REDBLACK_KEY_PRIMARY,REDBLACK_VALUE),
            TuplesKt.to(REDBLACK_KEY_SECONDARY,REDBLACK_VALUE),
            TuplesKt.to(SPINDABOTTLE_KEY_PRIMARY,SPINDABOTTLE_VALUE),
            TuplesKt.to(SPINDABOTTLE_KEY_SECONDARY,SPINDABOTTLE_VALUE),
            TuplesKt.to(EVENODD_KEY_PRIMARY,EVENODD_VAlUE),
            TuplesKt.to(EVENODD_KEY_SECONDARY,EVENODD_VAlUE),
            TuplesKt.to(TORSAVIK_KEY_PRIMARY,TORSAVIK_VAlUE),
            TuplesKt.to(TORSAVIK_KEY_SECONDARY,TORSAVIK_VAlUE),
            TuplesKt.to(LORRITEC_KEY,LORRITEC_VAlUE),
            TuplesKt.to(HILO_KEY,HILO_VAlUE),
            TuplesKt.to(KENO_KEY,KENO_VAlUE),
            TuplesKt.to(SPORTY6_KEY,SPORTY6_VAlUE),
            TuplesKt.to(SPIN2WIN_KEY,SPIN2WIN_VAlUE),
            TuplesKt.to(ROULETTE_KEY,ROULETTE_VAlUE),
            TuplesKt.to(BLACKJACK_KEY,BLACKJACK_VAlUE),
            TuplesKt.to(FLIPDACOIN_KEY,FLIPDACOIN_VAlUE),
            TuplesKt.to(SICBO_KEY,SICBO_VAlUE),
            TuplesKt.to(LUCKYGOAL_KEY,LUCKYGOAL_VAlUE),
            TuplesKt.to(SOCCER_KEY,SOCCER_VAlUE),
            TuplesKt.to(STUDPOKER_KEY,STUDPOKER_VAlUE),
            TuplesKt.to(POKER_KEY,POKER_VAlUE),
            TuplesKt.to(RUSH_KEY,RUSH_VAlUE),
            TuplesKt.to(PINGPONG_KEY_PRIMARY,PINGPONG_VAlUE),
            TuplesKt.to(PINGPONG_KEY_SECONDARY,PINGPONG_VAlUE),
            TuplesKt.to(SPINMATCH_KEY_PRIMARY,SPINMATCH_VAlUE),
            TuplesKt.to(SPINMATCH_KEY_SECONDARY,SPINMATCH_VAlUE)
    );

    /**
     * A plain exact, case-sensitive map lookup: for example EVENODD_KEY_SECONDARY returns
     * EVENODD_VAlUE, while "Hi-Lo" returns null because only HILO_KEY in lower case is stored.
     * Callers must handle null for any key not in the map.
     */
    public final String getDeeplinkValue(String key){
        return DEEPLINK_VALUE_MAP.get(key);
    }
}
