package com.velravio.redblack.constants;

public final class RedBlackConstant {

	/**
	 * There is one shared instance, and each getter returns a fixed literal.
	 */
	public static final RedBlackConstant INSTANCE = new RedBlackConstant();

	/** The preference keys of the music, the sounds and one-tap betting, and the least stake. */
	public static final String MUSIC = "MUSIC";
	public static final String SOUND = "SOUND";
	public static final String ONE_TAP = "ONE_TAP";
	public static final String BLACK = "Black/";
	public static final double MIN_BET_AMOUNT = 1.0;

	public final String getMUSIC() {
		return "MUSIC";
	}

    public final String getSOUND() {
	    return "SOUND";
	}

	public final String getONE_TAP() {
	    return "ONE_TAP";
	}

    /**
     * Only this value ends with a slash, so callers get "Black/" rather than "Black".
     */
    public final String getBLACK() {
	    return "Black/";
	}
}
