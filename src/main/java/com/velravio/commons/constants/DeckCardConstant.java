package com.velravio.commons.constants;

import com.velravio.sglibrary.R;

import java.util.HashMap;

import qu.r_2;

import ru.k0_2;

/**
 * Maps names to drawable and colour resource ids. Keys are upper case and matched exactly; any
 * other casing finds nothing.
 */
public final class DeckCardConstant {

    public static final DeckCardConstant INSTANCE = new DeckCardConstant();


    /**
     * "GREEN" keys the joker card image next to the four suits.
     */
    public static final HashMap<String, Integer> CARD_SUIT_MAP = k0_2
            .i(r_2.a("DIAMONDS", R.drawable.card_diamonds),
                    r_2.a("CLUBS", R.drawable.card_clubs),
                    r_2.a("HEARTS", R.drawable.card_hearts),
                    r_2.a("SPADES", R.drawable.card_spades),
                    r_2.a("GREEN", R.drawable.joker_card));

    public static final HashMap<String, Integer> CARD_COLOR_MAP = k0_2
            .i(r_2.a("RED", R.color.card_red_clr), r_2.a("BLACK", R.color.card_black_clr));

    public static final String VIEW_MODE_BIG = "big";
    public static final String VIEW_MODE_SMALL = "small";

    public final HashMap<String, Integer> getCARD_COLOR_MAP() {
        return CARD_COLOR_MAP;
    }

    public final HashMap<String, Integer> getCARD_SUIT_MAP() {
        return CARD_SUIT_MAP;
    }

}
