/*
 * Choices for what follows a spin, each paired with a fixed integer code from getCode.
 */
package app.luckywheel;

public enum SpinAction {

    GO_TO_GIFT(0),

    NEXT_SPIN(1),

    CLOSE(2),

    ;

    private final int code;

    SpinAction(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
