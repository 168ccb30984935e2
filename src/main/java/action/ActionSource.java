package action;

/**
 * Where the user opened customer service (SportyDesk) from; value is sent as the
 * "SportyDeskEntry" query parameter of the contact route.
 */
public enum ActionSource {
    WITHDRAW("withdraw"),
    TRANSFER("transfer"),
    OTP("otp"),
    TWO_FA("two_fa"),
    HELP("help"),
    ME("me"),
    DEPP_LINK("deep_link");

    public final String value;

    ActionSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
