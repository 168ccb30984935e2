/*
 * Lists app identifiers that Gson reads from and writes to JSON using each constant's
 * SerializedName string.
 */
package com.elnetia.model.commonconfigs;

import com.google.gson.annotations.SerializedName;

public enum CommonConfigsAppId {

    @SerializedName("common")
    COMMON,

    @SerializedName("pocket")
    POCKET,

    @SerializedName("order")
    ORDER,

    /**
     * Gson matches on the quoted string, not the constant name, so these names need not resemble
     * their values.
     */
    @SerializedName("service-elmeLioGame")
    SERVICE_REAL_SPORTS_GAME,

    @SerializedName("patron")
    PATRON,

    @SerializedName("lorveMex-query")
    FACTS_CENTER_QUERY,

    @SerializedName("service-patron")
    SERVICE_PATRON

}
