/*
 * Fetches the virtual lobby list from the common-config endpoint and delivers it through a
 * ConfigUtils.Callback. load builds a one-key request array and enqueues the call. The response
 * wrapper first converts the returned JsonArray to a list, then passes that list to onSuccess. A
 * failed call reaches onFailure without the error.
 */
package config;

import java.util.ArrayList;
import java.util.List;

import app.config.prefix.ConfigUtils;
import app.service.ApiServices;

import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.plugin.elmelio.data.LobbyItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

/**
 * Loads the virtual sports lobby's games from the common config ("virtual_lobby": a JSON list of
 * lobby items) and hands them to the callback; a failed or unreadable answer reports a failure.
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void load(final ConfigUtils.Callback<List<LobbyItem>> callback) {
        JsonArray keys = new JsonArray();
        keys.add(new ConfigUtils.ConfigKeyBuilder("common", "config", "virtual_lobby").build());
        ApiServices.INSTANCE.getCommonApiService().queryCommonConfigRaw(keys.toString()).enqueue(
                new SimpleConverterResponseWrapper<Object, List<LobbyItem>>() {
                    @Override
                    public List<LobbyItem> convert(JsonArray data) {
                        // The first entry of the answer holds the config's JSON text. When it is
                        // empty, the result is an empty list rather than a failure.
                        String raw = ConfigUtils.getString(0, data, "");
                        if (raw.isEmpty()) {
                            return new ArrayList<>();
                        }
                        // The anonymous TypeToken keeps the element type, so Gson builds LobbyItem
                        // objects rather than generic maps.
                        return new Gson().fromJson(raw, new TypeToken<List<LobbyItem>>() {}.getType());
                    }

                    @Override
                    public void onSuccessData(List<LobbyItem> data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onFailure();
                    }

                    @Override
                    public String getIdentifier() {
                        return "ConfigLoader";
                    }
                });
    }
}
