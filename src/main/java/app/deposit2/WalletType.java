/*
 * Enumerates wallet types, each with an integer code and a display label. Only the code has a
 * getter; the label is stored in the constant.
 */
package app.deposit2;

public enum WalletType {

    DEFAULT(0,"DEFAULT"),
    CARD(1,"Card"),
    ACCOUNT(2,"Account"),
    BILLER(3,"Biller"),
    MOBILE(4,"Mobile"),
    PERSONAL(5,"Personal"),
    EWALLET(6,"Ewallet");


    private int code;
    private String label;

    WalletType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }
}
