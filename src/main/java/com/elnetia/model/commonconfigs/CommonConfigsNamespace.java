/*
 * Namespace values Gson maps to the listed JSON strings; an unlisted string deserializes to null.
 */
package com.elnetia.model.commonconfigs;

import com.google.gson.annotations.SerializedName;

public enum CommonConfigsNamespace {

    @SerializedName("application")
    APPLICATION,

    @SerializedName("appInfo")
    APP_INFO,

    @SerializedName("config")
    CONFIG

}
