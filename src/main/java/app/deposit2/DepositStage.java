/*
 * Enumerates a user's deposit stages, each tagged with an integer code from 90 to 92 and read via
 * getCode.
 */
package app.deposit2;

public enum DepositStage {

    NO_DEPOSIT(90),
    FIRST_DEPOSIT(91),
    AFTER_FIRST_DEPOSIT(92),
    ;

    private int code;
    DepositStage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
