/*
 * Payment states that Gson maps to and from the numeric strings in each SerializedName, so JSON
 * carries codes rather than constant names.
 */
package app.deposit3;

import com.google.gson.annotations.SerializedName;

public enum PayStatus {
    @SerializedName("0")
    INIT,
    @SerializedName("10")
    PROCESSING,
    @SerializedName("15")
    PENDING,
    @SerializedName("20")
    PAY_SUCC,
    @SerializedName("30")
    PAY_FAIL,
    @SerializedName("31")
    PAY_AUDIT_FAIL,
    @SerializedName("32")
    PAY_RISK_FAIL,
    @SerializedName("33")
    PAY_MANUAL_FAIL,
    @SerializedName("90")
    PAY_UNKNOWN
}
