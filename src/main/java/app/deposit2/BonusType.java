/*
 * Enumerates bonus kinds, each carrying a fixed integer code returned by getCode.
 */
package app.deposit2;

public enum BonusType {

    NONE(0),
    FIXED_AMOUNT(1),
    RATIO(2),
    ;


    private int code;
    BonusType(int code) {
        this.code=code;
    }

    public int getCode() {
        return this.code;
    }
}
