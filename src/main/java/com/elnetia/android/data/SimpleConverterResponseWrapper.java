package com.elnetia.android.data;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import logging.Logger;

/**
 * A SimpleResponseWrapper for the common-config queries: the reply's data (the list of config
 * entries, or the v2 object that holds it in commonConfigDtos) is read as a JsonArray, turned into
 * R by convert and handed to onSuccessData. A conversion that throws goes to onFailure.
 */
public abstract class SimpleConverterResponseWrapper<T, R> extends SimpleResponseWrapper<T> {

    public abstract R convert(JsonArray data);

    public abstract void onSuccessData(R data);

    /** Names the query in the log. */
    public abstract String getIdentifier();

    /** The config entries of the last reply, as convert read them. */
    private JsonArray entries;

    @Override
    public void onSuccess(T data) {
        JsonElement element = data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data);
        if (element != null && element.isJsonObject() && element.getAsJsonObject().has("commonConfigDtos")) {
            element = element.getAsJsonObject().get("commonConfigDtos");
        }
        R result;
        entries = element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        try {
            result = convert(entries);
        } catch (RuntimeException e) {
            Logger.tag("SB_CONFIG").warn("%s: unable to convert the reply", getIdentifier());
            onFailure(e);
            return;
        }
        onSuccessData(result);
    }

    /** The config entries of the last reply (empty before one came), e.g. to cache them. */
    public JsonArray getData() {
        return entries;
    }
}
