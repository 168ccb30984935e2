/*
 * Loads the list of phone number prefixes from common config through the shared config repository
 * base class. buildParams names the single key, and convert reads the first array element as a
 * JSON string and deserializes it into a list of PhonePrefixData. getPhonePrefixDataList is the
 * entry point and delegates to the base getConfig.
 */
package com.elnetia.android.basepay.data;

import app.api2.CommonConfigApi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.elnetia.android.config.data.PhonePrefixData;

import kotlin.collections.CollectionsKt;

import app.config.prefix.ConfigUtils;

import kotlin.coroutines.Continuation;

import java.util.List;

import app.util3.Outcome2;

public final class PhonePrefixRepositoryImpl extends CommonConfigRepository<List<? extends PhonePrefixData>> {
    public static final int $stable = 0;

    public PhonePrefixRepositoryImpl(CommonConfigApi apiService) {
        super(apiService);
    }

    @Override
    protected List<ConfigUtils.ConfigKeyBuilder> buildParams() {
        // Unlike the pay hint key, this key has no language part, so every locale reads the same
        // entry.
        return CollectionsKt.listOf(new ConfigUtils.ConfigKeyBuilder("common", "config", "phone_number_prefix"));
    }

    public Object getPhonePrefixDataList(Continuation<? super Outcome2<? extends List<? extends PhonePrefixData>>> continuation) {
        return getConfig(continuation);
    }

    @Override
    protected List<PhonePrefixData> convert(Object data) {
        List list;
        // Uses the same serialize-and-reparse round trip to get a JsonArray. The array size is not
        // checked; only element 0 is read.
        JsonElement parse = new JsonParser().parse(new Gson().toJson(data));
        JsonArray asJsonArray = parse.getAsJsonArray();
        String string = ConfigUtils.getString(0, asJsonArray, "");
        // A null or empty string gives an empty list rather than null.
        if (string == null || string.length() == 0) {
            list = CollectionsKt.emptyList();
        } else {
            // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
            // PhonePrefixData elements. For example, "[{...},{...}]" gives a two-element list.
            Object fromJson = new Gson().fromJson(string, new TypeToken<List<? extends PhonePrefixData>>() {
            }.getType());
            list = (List) fromJson;
        }
        return list;
    }
}
