/*
 * Loads the payment alert hint for the current language through the shared config repository base
 * class. buildParams supplies the single config key to look up, and convert turns the raw config
 * payload into a PayHintEntity. getPayHint is the public entry point and delegates to the base
 * getConfig.
 */
package com.elnetia.android.basepay.data;

import android.text.TextUtils;

import app.api2.CommonConfigApi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.elnetia.android.data.PayHintData;

import kotlin.collections.CollectionsKt;

import app.config.prefix.ConfigUtils;

import kotlin.coroutines.Continuation;

import java.util.List;

import app.country.CountryManager;

import app.util3.Outcome2;

public final class PayHintRepositoryImpl extends CommonConfigRepository<PayHintData.PayHintEntity> {
    public static final int $stable = 0;

    public PayHintRepositoryImpl(CommonConfigApi apiService) {
        super(apiService);
    }

    @Override
    protected List<ConfigUtils.ConfigKeyBuilder> buildParams() {
        // The last key part is the current language, so each language reads its own entry.
        return CollectionsKt.listOf(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "paych.alert.content", CountryManager.getLanguage()));
    }

    /**
     * Takes a Continuation and returns Object, so Kotlin code can call it as a suspend function.
     */
    public Object getPayHint(Continuation<? super Outcome2<? extends PayHintData.PayHintEntity>> continuation) {
        return getConfig(continuation);
    }

    @Override
    protected PayHintData.PayHintEntity convert(Object data) {
        // Serializes the payload to JSON and parses it again, which yields a JsonArray whatever
        // the payload's runtime type; Gson's getAsJsonArray throws if the JSON is not an array.
        JsonElement parseString = JsonParser.parseString(new Gson().toJson(data));
        JsonArray asJsonArray = parseString.getAsJsonArray();
        // Only a one-element array is used, and that element is itself a JSON string of the
        // entity. For example, ["{...}"] is parsed, while [] or a two-element array falls through.
        if (asJsonArray.size() == 1) {
            String string = ConfigUtils.getString(0, asJsonArray, null);
            if (!TextUtils.isEmpty(string)) {
                Object fromJson = new Gson().fromJson(string, PayHintData.PayHintEntity.class);
                return (PayHintData.PayHintEntity) fromJson;
            }
        }
        // Callers always get an entity, never null; it is empty when nothing usable was found.
        return new PayHintData.PayHintEntity();
    }
}
