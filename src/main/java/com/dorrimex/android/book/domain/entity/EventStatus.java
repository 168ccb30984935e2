package com.dorrimex.android.book.domain.entity;

/**
 * Each constant carries its own numeric code, 0 to 8 in declaration order.
 */
public enum EventStatus {
    /**
     * event status not start yet
     */
    PRE_MATCH(0),
    /**
     * event status in progress
     */
    LIVE(1),
    /**
     * event status suspended
     */
    SUSPENDED(2),
    /**
     * event status ended
     */
    ENDED(3),
    /**
     * event status finished
     */
    FINISHED(4),
    /**
     * event status canceled
     */
    CANCELLED(5),
    /**
     * event status abandoned
     */
    ABANDONED(6),
    /**
     * event status delayed
     */
    DELAYED(7),
    UNKNOWN(8);

    /**
     * Stored code, independent of ordinal(), so getValue() is unaffected by reordering constants.
     */
    private final int value;

    EventStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
