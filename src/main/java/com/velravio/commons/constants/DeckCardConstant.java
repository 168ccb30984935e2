/*
 * Maps card suit names and colour names to Android drawable and colour resource ids in HashMaps
 * built with Kotlin helpers. The getters on INSTANCE return those same map objects, so a change
 * through either is seen by every caller.
 */
package com.velravio.commons.constants;

import com.velravio.sglibrary.R;

import java.util.HashMap;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class DeckCardConstant {

    public static final DeckCardConstant INSTANCE = new DeckCardConstant();


    /**
     * Keys are upper-case, so a lookup in another case such as "Diamonds" returns null, and
     * unboxing that to int throws a NullPointerException.
     */
    public static final HashMap<String, Integer> CARD_SUIT_MAP = MapsKt
            .hashMapOf(TuplesKt.to("DIAMONDS", R.drawable.card_diamonds),
                    TuplesKt.to("CLUBS", R.drawable.card_clubs),
                    TuplesKt.to("HEARTS", R.drawable.card_hearts),
                    TuplesKt.to("SPADES", R.drawable.card_spades),
                    TuplesKt.to("GREEN", R.drawable.joker_card));

    public static final HashMap<String, Integer> CARD_COLOR_MAP = MapsKt
            .hashMapOf(TuplesKt.to("RED", R.color.card_red_clr), TuplesKt.to("BLACK", R.color.card_black_clr));

    public static final String VIEW_MODE_BIG = "big";
    public static final String VIEW_MODE_SMALL = "small";

    public final HashMap<String, Integer> getCARD_COLOR_MAP() {
        return CARD_COLOR_MAP;
    }

    public final HashMap<String, Integer> getCARD_SUIT_MAP() {
        return CARD_SUIT_MAP;
    }

}
