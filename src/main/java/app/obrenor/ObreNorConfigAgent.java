/*
 * Keeps one process-wide config of two values, a deducted bonus ratio and a status, cached in
 * shared preferences and refreshed from a remote common-config endpoint. The singleton reads and
 * parses the cache on first access and clears both cache entries when nothing usable is found.
 * fetch throttles requests through a stored timestamp, builds a two-key request once, and on
 * success replaces the in-memory config and rewrites the cache and timestamp. Until a config is
 * loaded the getters fall back to zero and status 2.
 */
package app.obrenor;

import android.text.TextUtils;

import app.service.ApiServices;
import app.country.CountryManager;
import logging.Logger;
import app.config.prefix.ConfigUtils;
import app.util.SharedPrefs;
import util.TimeUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.elnetia.android.data.SimpleConverterResponseWrapper;

import java.math.BigDecimal;

public class ObreNorConfigAgent {

    /**
     * Volatile so the double-checked lock in getInstance hands out a fully built agent.
     */
    private static volatile ObreNorConfigAgent instance;

    /**
     * Built on the first fetch that passes the throttle and reused; fromArray reads the ratio at
     * index 0 and the status at index 1, the same order as these keys.
     */
    private JsonArray requestPayload;

    private ObreNorConfig config;

    private ObreNorConfigAgent() {
        String configString = SharedPrefs.getString("elnetia", "pref_one_cut_config", "");
        // An empty cache skips parsing and leaves config null.
        if (!TextUtils.isEmpty(configString)) {
            try {
                // The cast fails for cached text that is not a JSON array, which ends in the catch
                // below.
                JsonArray array = (JsonArray) JsonParser.parseString(configString);
                config = ObreNorConfig.fromArray(array);
            } catch (Exception e) {
                Logger.tag("SB_CONFIG").warn("can't create obrenor config from cache data: %s", configString);
                config = null;
            }
        }
        // A zero timestamp makes shouldFetch return true, since the current time minus 0 is far
        // above five minutes, so the next fetch goes ahead.
        if (config == null) {
            SharedPrefs.putLong("elnetia", "pref_one_cut_config_last_fetch_timestamp", 0L);
            SharedPrefs.putString("elnetia", "pref_one_cut_config", "");
        }
    }

    public static ObreNorConfigAgent getInstance() {
        if (instance == null) {
            synchronized (ObreNorConfigAgent.class) {
                if (instance == null) {
                    instance = new ObreNorConfigAgent();
                }
            }
        }
        return instance;
    }

    // refetch when the cached config is older than the minimum valid time or five minutes old
    private boolean shouldFetch() {
        long lastFetchTimestamp = SharedPrefs.getLong("elnetia", "pref_one_cut_config_last_fetch_timestamp", 0L);
        if (lastFetchTimestamp < TimeUtils.getMinValidTimestamp(0L)) {
            return true;
        }
        // 300000 ms is five minutes: after a fetch at time t, a call at t+299999 is skipped and
        // one at t+300000 goes ahead.
        return System.currentTimeMillis() - lastFetchTimestamp >= 300000;
    }

    public BigDecimal getDeductedBonusRatio() {
        return config == null ? BigDecimal.ZERO : config.getDeductedBonusRatio();
    }

    public int getStatus() {
        // 2 is the same fallback value that fromArray passes when reading the status.
        return config == null ? 2 : config.getStatus();
    }

    public void fetch() {
        if (!shouldFetch()) {
            return;
        }
        // The request payload is built lazily and kept for later calls; the endpoint depends on
        // CountryManager.isIntCountry.
        if (requestPayload == null) {
            requestPayload = new JsonArray();
            requestPayload.add(new ConfigUtils.ConfigKeyBuilder("common", "application", "deducted_bonus_ratio").build());
            requestPayload.add(new ConfigUtils.ConfigKeyBuilder("common", "application", "cutbet_status").build());
        }
        (CountryManager.isIntCountry()
                ? ApiServices.INSTANCE.getInstance().queryCommonConfigV2(requestPayload.toString())
                : ApiServices.INSTANCE.getInstance().queryCommonConfig(requestPayload.toString()))
                .enqueue(new SimpleConverterResponseWrapper<Object, ObreNorConfig>() {
            // Throwing here turns an unparsable response into a failure rather than a null config.
            @Override
            public ObreNorConfig convert(JsonArray data) {
                ObreNorConfig obreNorConfig = ObreNorConfig.fromArray(data);
                if (obreNorConfig == null) {
                    throw new IllegalStateException("Failed to convert ObreNorConfig data");
                } else {
                    return obreNorConfig;
                }
            }

            @Override
            public void onSuccessData(ObreNorConfig data) {
                // The in-memory config is set first, then the cache stores the wrapper's getData()
                // as text, and the new timestamp holds off further fetches for five minutes.
                setConfig(ObreNorConfigAgent.this, data);
                SharedPrefs.putLong("elnetia", "pref_one_cut_config_last_fetch_timestamp", System.currentTimeMillis());
                SharedPrefs.putString("elnetia", "pref_one_cut_config", getData().toString());
            }

            @Override
            public String getIdentifier() {
                return ObreNorConfigAgent.class.getSimpleName();
            }

            @Override
            public void onResponse() {
                // Both log hooks print the singleton's current config, so the before and after
                // values can be compared.
                Logger.tag("SB_CONFIG").debug("obrenor config before sync: %s", ObreNorConfigAgent.getInstance().toString());
            }

            @Override
            public void onResponseComplete() {
                Logger.tag("SB_CONFIG").debug("obrenor config after sync: %s", ObreNorConfigAgent.getInstance().toString());
            }

        });
    }

    @Override
    public String toString() {
        return "ObreNorConfigAgent{" +
                "obrenorConfig=" + config +
                '}';
    }

    /**
     * Static package-level setter through which the anonymous callback replaces the config.
     */
    static void setConfig(ObreNorConfigAgent agent, ObreNorConfig config) {
        agent.config = config;
    }

    /**
     * Plain holder for the two parsed values, filled through fromArray or the setters.
     */
    public static class ObreNorConfig {

        private BigDecimal deductedBonusRatio;

        private int status;

        ObreNorConfig() { }

        public static ObreNorConfig fromArray(JsonArray array) {
            // Null input gives null, as does any exception while reading or parsing, so callers
            // only handle one failure value.
            if (array == null) {
                return null;
            }
            try {
                ObreNorConfig.ObreNorConfigFactory factory = new ObreNorConfigFactory();
                ObreNorConfig config = factory.build();
                // The ratio text from index 0 goes through new BigDecimal, so a non-numeric value
                // throws and fromArray returns null.
                String ratio = ConfigUtils.getString(0, array, "0.00");
                BigDecimal deductedBonusRatio = new BigDecimal(ratio);
                int status = ConfigUtils.getInt(1, array, 2);

                config.setDeductedBonusRatio(deductedBonusRatio);
                config.setStatus(status);

                return config;

            } catch (Exception e) {
                Logger.tag("SB_CONFIG").warn("Failed to create ObreNorConfig from data: %s, exception: %s", array, e.toString());
                return null;
            }
        }

        public BigDecimal getDeductedBonusRatio() {
            return deductedBonusRatio;
        }

        public int getStatus() {
            return status;
        }

        public void setDeductedBonusRatio(BigDecimal deductedBonusRatio) {
            this.deductedBonusRatio = deductedBonusRatio;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "ObreNorConfig{" +
                    "deductedBonusRatio=" + deductedBonusRatio +
                    ", status=" + status +
                    '}';
        }

        /**
         * Each factory holds one new config, and build returns that same instance on every call.
         */
        public static class ObreNorConfigFactory {
            private final ObreNorConfig config = new ObreNorConfig();
            public ObreNorConfig build() {
                return config;
            }

        }

    }
}
