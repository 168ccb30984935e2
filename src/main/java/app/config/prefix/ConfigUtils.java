package app.config.prefix;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The common config query: {@link ConfigKeyBuilder} makes one requested key, and the getters
 * read the answer, a list of entries in the order of the requested keys, each holding its
 * configValue. A missing entry or value, or one of another type, gives the default.
 */
public final class ConfigUtils {
    /** Put before HTML text that a WebView shows: fits it to the screen width in the app's text style. */
    public static final String HTML_PREFIX = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>body{margin:0;font-family:sans-serif;font-size:14px;color:#353a45;}</style>";

    private ConfigUtils() {
    }

    /** Receives a config value once it is read, or that it could not be had. */
    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure();
    }

    /** One key of a config query: app, namespace, key and, for localised values, a language. */
    public static class ConfigKeyBuilder {
        private final String appId;
        private final String namespace;
        private final String configKey;
        private final String language;

        public ConfigKeyBuilder(String appId, String namespace, String configKey) {
            this(appId, namespace, configKey, null);
        }

        public ConfigKeyBuilder(String appId, String namespace, String configKey, String language) {
            this.appId = appId;
            this.namespace = namespace;
            this.configKey = configKey;
            this.language = language;
        }

        public String getConfigKey() {
            return configKey;
        }

        public JsonObject build() {
            JsonObject json = new JsonObject();
            json.addProperty("appId", appId);
            json.addProperty("namespace", namespace);
            json.addProperty("configKey", configKey);
            if (language != null) {
                json.addProperty("language", language);
            }
            return json;
        }
    }

    private static JsonElement value(int index, JsonArray data) {
        if (data == null || index < 0 || index >= data.size()) {
            return null;
        }
        JsonElement entry = data.get(index);
        if (entry == null || !entry.isJsonObject()) {
            return null;
        }
        JsonElement value = entry.getAsJsonObject().get("configValue");
        return value == null || value.isJsonNull() ? null : value;
    }

    public static String getString(int index, JsonArray data, String defValue) {
        JsonElement value = value(index, data);
        if (value == null) {
            return defValue;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static int getInt(int index, JsonArray data, int defValue) {
        try {
            JsonElement value = value(index, data);
            return value == null ? defValue : value.getAsInt();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static long getLong(int index, JsonArray data, long defValue) {
        try {
            JsonElement value = value(index, data);
            return value == null ? defValue : value.getAsLong();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(int index, JsonArray data, boolean defValue) {
        JsonElement value = value(index, data);
        if (value == null || !value.isJsonPrimitive()) {
            return defValue;
        }
        String text = value.getAsString();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        return "false".equalsIgnoreCase(text) ? false : defValue;
    }
}
