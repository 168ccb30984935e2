// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): small replacement written for this project, not the library's code.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Remote parameters kept in memory. There is no config server here: values are the few the app's
 * config serves (set below), those a run gives as system properties, and the in-app defaults given to setDefaultsAsync, and a key without a
 * value reads as "", false or 0.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
        // What the app's config serves for the live lists' socket batching, in milliseconds (the
        // lists' buffer(period) cannot run with 0).
        values.put("live_event_page_socket_buffer_period", "1000");
        // Nigeria's payment limits in naira (deposit minimum, most per transaction, withdrawal range
        // and the free withdrawals a day before a fee), the ones the payment stand-in applies.
        values.put("ng_deposit_min", "100");
        values.put("ng_trans_max", "9999999");
        values.put("ng_withdraw_min", "1000");
        values.put("ng_withdraw_max", "9999999");
        values.put("ng_withdraw_free", "3");
        values.put("ng_withdraw_fee", "50");
        // Tanzania's, Uganda's and Zambia's deposit ranges, each in its currency: the one the payment stand-in applies.
        for (String market : new String[] {"tz", "ug", "zm"}) {
            values.put(market + "_deposit_min", "100");
            values.put(market + "_deposit_max", "9999999");
        }
        // Ghana's deposit range in cedi, the one the payment stand-in applies.
        values.put("gh_deposit_min", "100");
        values.put("gh_deposit_max", "9999999");
        // Tanzania's, Uganda's and Zambia's mobile-money withdrawal ranges, each in its currency.
        values.put("tz_withdraw_min", "1000");
        values.put("tz_withdraw_max", "3000000");
        values.put("ug_withdraw_min", "1000");
        values.put("ug_withdraw_max", "5000000");
        values.put("zm_withdraw_min", "10");
        values.put("zm_withdraw_max", "20000");
        // A run may serve further values as system properties remoteconfig.<key> (read once, when the
        // config is first asked for, as the app reads its fetched config).
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("remoteconfig.")) values.put(name.substring(13), System.getProperty(name));
        }
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** In-app defaults; each value is kept in its text form. */
    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Nothing is fetched (no server), so nothing new is activated: completes with false. */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    @NonNull
    public synchronized String getString(@NonNull String key) {
        String value = values.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    /** "1", "true", "t", "yes", "y" and "on" read as true. */
    public synchronized boolean getBoolean(@NonNull String key) {
        String value = values.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    public synchronized long getLong(@NonNull String key) {
        String value = values.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
