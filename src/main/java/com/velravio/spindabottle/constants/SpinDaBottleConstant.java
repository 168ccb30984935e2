/*
 * Holds the preference keys, sound folder and dice faces of the Spin Da Bottle game. As in the
 * other game's constants, each string is both a static field and an instance getter with its own
 * copy of the literal, reached through INSTANCE.
 */
package com.velravio.spindabottle.constants;

public final class SpinDaBottleConstant {
    public static final SpinDaBottleConstant INSTANCE = new SpinDaBottleConstant();

    /** The preference keys of the music, the sounds and one-tap betting, and the sounds' folder. */
    public static final String SPIN_DA_BOTTLE_MUSIC = "SPIN_DA_BOTTLE_MUSIC";
    public static final String SPIN_DA_BOTTLE_SOUND = "SPIN_DA_BOTTLE_SOUND";
    public static final String SPIN_DA_BOTTLE_ONE_TAP = "SPIN_DA_BOTTLE_ONE_TAP";
    public static final String BOTTLE = "Bottle/";

    /**
     * Seven values; ordinal() runs from 0 for ONE to 6 for SPORTY, so a face's ordinal is one less
     * than the number it names.
     */
    public enum DiceNumber {
        ONE,
        TWO,
        THREE,
        FOUR,
        FIVE,
        SIX,
        SPORTY
    }

    /**
     * These getters do not read the fields above, so a changed key must be edited in both places.
     */
    public final String getSPIN_DA_BOTTLE_MUSIC(){
        return "SPIN_DA_BOTTLE_MUSIC";
    }
    public final String getSPIN_DA_BOTTLE_SOUND(){
        return "SPIN_DA_BOTTLE_SOUND";
    }
    public final String getSPIN_DA_BOTTLE_ONE_TAP(){
        return "SPIN_DA_BOTTLE_ONE_TAP";
    }
    public final String getBOTTLE(){
        return "Bottle/";
    }


}
