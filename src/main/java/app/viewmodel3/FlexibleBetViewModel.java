/*
 * Computes flexible-bet odds for a given number of fits and publishes the result to ConfigNotifier
 * listeners. There is one process-wide instance, so every caller shares its disposables and
 * listeners. loadFlexibleBet builds a deferred Observable that runs computeOdds on the io
 * scheduler at subscription time and delivers the result on the main thread; clearSubscriptions
 * drops pending work.
 */
package app.viewmodel3;

import com.elnetia.android.data.GetFlexibleBetData;
import com.elnetia.android.data.GetFlexibleBetResult;
import com.elnetia.plugin.elmelio.data.FlexibleBetConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.math.BigDecimal;

import app.dialog2.EmptyRecord;
import app.dialog2.EmptyResponse;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;

import app.jalvedor.JalvedorManager;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ui.lobby.ConfigNotifier;

public class FlexibleBetViewModel extends ConfigNotifier {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * defer postpones computeOdds until subscription, so the work runs on the io scheduler instead
     * of the caller's thread.
     */
    private Observable<GetFlexibleBetResult> fetchOdds(int fits) {
        return Observable.defer(() -> buildFlexibleResult(fits));
    }

    private static volatile FlexibleBetViewModel instance;

    /**
     * Double-checked locking; volatile on instance makes the fully built object visible to other
     * threads.
     */
    public static FlexibleBetViewModel getInstance() {
        if (instance == null) {
            synchronized(FlexibleBetViewModel.class) {
                if (instance == null) {
                    instance = new FlexibleBetViewModel();
                }
            }
        }

        return instance;
    }

    /**
     * Float.toString keeps the short decimal form of the stored key, whereas constructing from the
     * float directly would carry its full binary expansion. A zero bank value is returned as is,
     * because divide would throw ArithmeticException; compareTo ignores scale, so 0.0 also counts
     * as zero. Otherwise the key is divided by the bank at 8 decimals, rounding half up: 1.5 / 3.0
     * gives 0.50000000.
     */
    private BigDecimal computeOdds(int fits) {
        final BigDecimal oddsKey = new BigDecimal(Float.toString(FlexibleBetConfig.createFromStorage().getOddsKey()));
        final double bank = JalvedorManager.getInstance().getOdds(fits);
        final BigDecimal bankDecimal = new BigDecimal(Double.toString(bank));

        if (bankDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return bankDecimal;
        } else {
            return oddsKey.divide(bankDecimal, 8, BigDecimal.ROUND_HALF_UP);
        }
    }

    private ObservableSource buildFlexibleResult(int fits) throws Exception {
        GetFlexibleBetResult getFlexibleBetResult = new GetFlexibleBetResult();
        getFlexibleBetResult.odds = computeOdds(fits);

        return Observable.just(getFlexibleBetResult);
    }

    @Override
    public UiState getConfig() {
        return null;
    }

    public void clearSubscriptions()  {
        // clear disposes the current subscriptions but leaves the container usable for later
        // loads.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Notifies EmptyResponse first, then EmptyRecord and the result on the main thread; onError
     * notifies EmptyRecord only.
     */
    public void loadFlexibleBet(GetFlexibleBetData getFlexibleBetData) {
        notifyListeners(new EmptyResponse());

        // Adding the subscription to disposables lets clearSubscriptions stop a result that is
        // still pending.
        disposables.add(fetchOdds(getFlexibleBetData.fits)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<GetFlexibleBetResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No result value follows an error.
                        notifyListeners(new EmptyRecord());
                    }

                    @Override
                    public void onNext(GetFlexibleBetResult stringUserBreak) {
                        notifyListeners(new EmptyRecord());
                        notifyListeners(new ValueHolder<>(stringUserBreak));
                    }
                }));
    }
}
