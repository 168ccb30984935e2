/*
 * Two activity states, each carrying an integer code that getCode returns.
 */
package app.gift.bizname;

public enum ActiveState {
    INACTIVE(0),
    ACTIVE(1);

    private final int code;

    ActiveState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
