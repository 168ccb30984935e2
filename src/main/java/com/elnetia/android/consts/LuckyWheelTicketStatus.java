/*
 * Lucky-wheel ticket states that Gson reads from the JSON strings "0" to "4" by their
 * SerializedName values, with getStatus returning the same code as an int.
 */
package com.elnetia.android.consts;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum LuckyWheelTicketStatus {
    @SerializedName("0")
    ALL(0),

    @SerializedName("1")
    VALID(1),

    @SerializedName("2")
    USED(2),

    @SerializedName("3")
    EXPIRED(3),

    @SerializedName("4")
    UNAVAILABLE(4);

    private final int status;

    LuckyWheelTicketStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }
}
