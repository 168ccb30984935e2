package com.velravio.redblack.constants;

public final class RedBlackConstant {

	/**
	 * There is one shared instance, and each getter returns a fixed literal.
	 */
	public static final RedBlackConstant INSTANCE = new RedBlackConstant();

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
