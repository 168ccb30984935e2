package app.jalvedor;

import app.service.ApiServices;

import com.elnetia.android.App;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The betslip's stake settings: the stake and payout limits, the default stake and the three
 * quick-add stakes. The user's saved stakes (patron/preferences/defaultStake, kept multiplied by
 * 10000) replace the defaults on refresh.
 */
public class AppConfig {
    private static final BigDecimal SCALE = BigDecimal.valueOf(10000);
    private static final AppConfig INSTANCE = new AppConfig();

    private final BigDecimal minStake = BigDecimal.ONE;
    private final BigDecimal maxStake = BigDecimal.valueOf(1000000);
    private final BigDecimal maxWinnings = BigDecimal.valueOf(50000000);
    private final BigDecimal maxPayout = BigDecimal.valueOf(50000000);
    private final BigDecimal maxReturn = BigDecimal.valueOf(50000000);
    /** The most selections a slip takes; a loaded booking code may go over it. */
    private final int maxSelections = 20;
    private BigDecimal defaultStake;
    private List<BigDecimal> quickAddStakes;

    private AppConfig() {
        reset();
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private void reset() {
        defaultStake = BigDecimal.valueOf(100);
        quickAddStakes = new ArrayList<>(Arrays.asList(BigDecimal.valueOf(100), BigDecimal.valueOf(500), BigDecimal.valueOf(1000)));
    }

    public BigDecimal getMinStake() {
        return minStake;
    }

    public BigDecimal getMaxStake() {
        return maxStake;
    }

    public BigDecimal getDefaultStake() {
        return defaultStake;
    }

    public List<BigDecimal> getQuickAddStakes() {
        return quickAddStakes;
    }

    public BigDecimal getMaxWinnings() {
        return maxWinnings;
    }

    public BigDecimal getMaxPayout() {
        return maxPayout;
    }

    public BigDecimal getMaxReturn() {
        return maxReturn;
    }

    public int getMaxSelections() {
        return maxSelections;
    }

    /** The title and text of the notice shown when a loaded code goes over the selection limit. */
    public String getLimitTitle() {
        return App.getInstance().getString(R.string.jalvedor_config__limit_title);
    }

    public String getLimitMessage() {
        return App.getInstance().getString(R.string.jalvedor_config__limit_message, maxSelections);
    }

    /** The notice shown when the stake settings stop a bet. */
    public String getMessage() {
        return App.getInstance().getString(R.string.jalvedor_config__message);
    }

    /** Loads the user's saved stakes; a failed or empty answer keeps the current values. */
    public void refresh() {
        ApiServices.INSTANCE.getPatronApiService().getDefaultStake().enqueue(new Callback<BaseResponse<MyFavoriteStake>>() {
            @Override
            public void onResponse(Call<BaseResponse<MyFavoriteStake>> call, Response<BaseResponse<MyFavoriteStake>> response) {
                BaseResponse<MyFavoriteStake> body = response.body();
                if (!response.isSuccessful() || body == null || body.data == null) return;
                MyFavoriteStake stake = body.data;
                if (stake.getDefaultStake() != null) defaultStake = unscale(stake.getDefaultStake());
                Double[] quick = {stake.getQuickAddStake1(), stake.getQuickAddStake2(), stake.getQuickAddStake3()};
                List<BigDecimal> amounts = new ArrayList<>(quickAddStakes);
                for (int i = 0; i < quick.length; i++) {
                    if (quick[i] != null) amounts.set(i, unscale(quick[i]));
                }
                quickAddStakes = amounts;
                for (ConfigListener listener : listeners) listener.onConfigChanged();
            }

            @Override
            public void onFailure(Call<BaseResponse<MyFavoriteStake>> call, Throwable t) {
            }
        });
    }

    /** Drops the saved stakes (as on logout) and loads them again. */
    public void clearAndRefresh() {
        reset();
        refresh();
    }

    private static BigDecimal unscale(double value) {
        return BigDecimal.valueOf(value).divide(SCALE);
    }

    // Quick bet: listeners of the stake settings and the stake field's length.

    /** Told when the user's saved stakes have been loaded. */
    public interface ConfigListener {
        void onConfigChanged();
    }

    private final List<ConfigListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(ConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    /** Characters a stake may take: the digits of the maximum stake and two decimals. */
    public int getMaxLength() {
        return maxStake.toBigInteger().toString().length() + 3;
    }

    /** Deposit, withdrawal and transfer limits of a country. */
    public static class Limits {
        public double minDeposit;
        public double maxDeposit;
        public double minWithdraw;
        public double maxWithdraw;
        public double minTransfer;
        public double maxTransfer;

        public static class Builder {
            private final Limits limits = new Limits();

            public Builder minDeposit(double value) {
                limits.minDeposit = value;
                return this;
            }

            public Builder maxDeposit(double value) {
                limits.maxDeposit = value;
                return this;
            }

            public Builder minWithdraw(double value) {
                limits.minWithdraw = value;
                return this;
            }

            public Builder maxWithdraw(double value) {
                limits.maxWithdraw = value;
                return this;
            }

            public Builder minTransfer(double value) {
                limits.minTransfer = value;
                return this;
            }

            public Builder maxTransfer(double value) {
                limits.maxTransfer = value;
                return this;
            }

            public Limits build() {
                return limits;
            }
        }
    }
}
