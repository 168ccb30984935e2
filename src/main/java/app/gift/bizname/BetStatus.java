/*
 * Five bet outcome states with integer codes 0 to 4 in declaration order, read through getCode.
 */
package app.gift.bizname;

public enum BetStatus {
    ONGOING(0),
    WON(1),
    LOST(2),
    VOID(3),
    REFUND_ALL(4);

    private final int code;

    BetStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
