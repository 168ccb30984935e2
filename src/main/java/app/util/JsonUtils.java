package app.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads one field of a JSON object from a reply. A missing object, a missing or null field, or a
 * value of another type gives the default (null for strings, 0 or false unless given).
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    private static JsonElement field(JsonElement json, String key) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) json).get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    public static String getString(JsonElement json, String key) {
        JsonElement value = field(json, key);
        if (value == null) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static int getInt(JsonElement json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JsonElement json, String key, int defValue) {
        try {
            JsonElement value = field(json, key);
            return value == null ? defValue : value.getAsInt();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static long getLong(JsonElement json, String key, long defValue) {
        try {
            JsonElement value = field(json, key);
            return value == null ? defValue : value.getAsLong();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(JsonElement json, String key) {
        try {
            JsonElement value = field(json, key);
            return value != null && value.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
