package app.wallet;

import app.service.ApiServices;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.google.gson.JsonArray;

/**
 * The odds boost periods the user qualifies for (each with its periodId and the tournament,
 * market and product details it boosts), kept after the first load.
 */
public class BoostRatioRepository {
    private static final BoostRatioRepository INSTANCE = new BoostRatioRepository();

    private JsonArray periods;

    public interface Listener {
        void onLoaded(JsonArray array);
    }

    public static BoostRatioRepository getInstance() {
        return INSTANCE;
    }

    /** Hands over the kept periods, or loads them when there are none yet or forceRefresh is set. */
    public void fetchArray(boolean forceRefresh, Listener listener) {
        if (!forceRefresh && periods != null) {
            listener.onLoaded(periods);
            return;
        }
        ApiServices.INSTANCE.getMarketingApiService().getOddsBoostQualify().enqueue(new SimpleResponseWrapper<JsonArray>() {
            @Override
            public void onSuccess(JsonArray data) {
                periods = data != null ? data : new JsonArray();
                listener.onLoaded(periods);
            }
        });
    }
}
