/*
 * Three deposit phases that Gson reads and writes as the string codes in SerializedName.
 */
package app.deposit3;

import com.google.gson.annotations.SerializedName;

public enum DepositPhase {
    @SerializedName("90")
    NO_DEPOSIT,
    @SerializedName("91")
    FIRST_DEPOSIT,
    @SerializedName("92")
    AFTER_FIRST_DEPOSIT;

    public final boolean isAfterFirstDeposit() {
        return this == AFTER_FIRST_DEPOSIT;
    }
}
