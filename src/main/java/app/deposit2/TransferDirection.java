/*
 * Names the two transfer directions, each with an integer code and a lowercase label; only the
 * label has a getter.
 */
package app.deposit2;

public enum TransferDirection {

    DEPOSIT(1,"deposit"),
    WITHDRAW(2,"withdraw");


    private final int code;
    private final String label;
    TransferDirection(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
