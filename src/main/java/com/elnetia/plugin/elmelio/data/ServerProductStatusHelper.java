package com.elnetia.plugin.elmelio.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the product status that a sportsbook response carries in its message: a JSON object from
 * product id to whether it is in serving, e.g. {"1":true,"3":false}.
 */
public final class ServerProductStatusHelper {
    private ServerProductStatusHelper() {
    }

    /** The status in the message, or null when the message holds none (plain text). */
    public static ServerProductStatus getServerProductStatus(String message) {
        JsonObject object;
        try {
            JsonElement element = JsonParser.parseString(message);
            if (!element.isJsonObject()) {
                return null;
            }
            object = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        Map<String, Boolean> products = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            products.put(entry.getKey(), entry.getValue().isJsonPrimitive() && entry.getValue().getAsBoolean());
        }
        return new ServerProductStatus(products);
    }
}
