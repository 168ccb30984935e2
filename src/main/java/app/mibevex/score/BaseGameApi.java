/*
 * Supplies defaults for the game API. Each fetch hands a fixed placeholder result straight to the
 * given GameView and does nothing when the view is null, while tracking, release and high-score
 * storage do nothing. Concrete subclasses must add enableFunction and can make real calls through
 * the shared api service with callWithLoading. That method shows loading on the view, then
 * enqueues the call with an ApiCallback that reports back to the same view.
 */
package app.mibevex.score;

import app.game.prefs.UserSessionPrefs;

import com.elnetia.plugin.mibevex.api.data.Balance;
import com.elnetia.plugin.mibevex.api.data.GameConfig;
import com.elnetia.plugin.mibevex.api.data.GameData;
import com.elnetia.plugin.mibevex.api.data.GameProbability;
import com.elnetia.plugin.mibevex.api.data.GameSession;
import com.elnetia.plugin.mibevex.api.data.LeaderBoard;
import com.elnetia.plugin.mibevex.api.data.OngoingGameSessionData;

import java.lang.ref.WeakReference;

import net.ellazo.ApiCallHelper;
import net.ellazo.ApiClient;
import net.ellazo.ApiService2;
import net.ellazo.BaseAppErrorCallback;
import app.error2.BaseAppError;

import retrofit2.Call;

abstract class BaseGameApi implements GameApi {
    /**
     * Matched by substring against the whole request URL, so any URL containing one of these
     * fragments counts as exempt.
     */
    private static final String[] loadingExemptPaths = new String[]{
        "/session/check"
    };

    /**
     * Keeps the view only weakly, so a pending request does not keep a closed screen alive; once
     * the view is collected, only the base callback handles results.
     */
    static class ApiCallback<T> extends BaseAppErrorCallback<T> {
        WeakReference<GameView> viewRef;

        ApiCallback(GameView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onError(Call<T> call, BaseAppError error) {
            // The base callback runs first, then the view receives the error if it can still be
            // reached.
            super.onError(call, error);

            GameView view = viewRef.get();
            if (view != null) {
                view.onApiError(error);
            }
        }

        @Override
        public void onSuccess(Call<T> call, T data) {
            // On success the view is only told to hide loading; this class passes the data to no
            // view method.
            super.onSuccess(call, data);

            GameView view = viewRef.get();
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    /**
     * One service instance taken from the ApiClient singleton when the object is built, shared by
     * all calls from subclasses.
     */
    final ApiService2 api = ApiClient.getInstance().getApi();

    @Override
    public void release() {

    }

    @Override
    public void checkTutorialPassed(GameView view) {
        if (view != null) {
            view.onApiSetTutorialPassedResult();
        }
    }

    @Override
    public void fetchGameProbability(GameView view) {
        if (view != null) {
            view.onGameProbability(new GameProbability(true));
        }
    }

    @Override
    public void fetchBalance(GameView view, final int delayMillis) {
        if (view != null) {
            // Reports a balance of "0" and passes the caller's delay through unchanged.
            view.onBalance(new Balance("0"), delayMillis);
        }
    }

    @Override
    public void fetchGameData(GameView view) {
        if (view != null) {
            view.onGameDataResult(new GameData(null, false, 0, 0));
        }
    }

    @Override
    public void fetchGameDataWithFlag(boolean showError, GameView view) {
        if (view != null) {
            // The placeholder's second argument is the inverse of showError.
            view.onGameDataUpdated(new GameData(null, !showError, 0, 0));
        }
    }

    @Override
    public void trackEvent(String action) {

    }

    @Override
    public void fetchLeaderBoard(GameView view) {
        if (view != null) {
            view.onLeaderBoard(new LeaderBoard(null, null));
        }
    }

    @Override
    public void postLeaderBoardScore(int score, GameView view) {
        if (view != null) {
            view.onApiPostLeaderBoardScoreResult();
        }
    }

    @Override
    public void fetchGameConfig(GameView view) {
        if (view != null) {
            view.onGameConfig(new GameConfig("", null, 0));
        }
    }

    @Override
    public void cashoutManual(GameView view) {
        if (view != null) {
            view.onApiCashoutManualResult();
        }
    }

    @Override
    public void cashoutAuto(GameView view) {
        if (view != null) {
            view.onApiCashoutAutoResult();
        }
    }

    @Override
    public void checkOngoingSession(GameView view) {
        if (view != null) {
            // Even the placeholder session carries the user id stored in UserSessionPrefs.
            view.onOngoingSession(new OngoingGameSessionData(false, "", UserSessionPrefs.getOpenNetUserId()));
        }
    }

    @Override
    public void fetchGameSession(String currency, GameView view) {
        if (view != null) {
            view.onGameSession(new GameSession(""));
        }
    }

    @Override
    public int getHighScore() {
        // Returns -1 for every caller, and setHighScore discards its argument, so this value never
        // changes.
        return -1;
    }

    @Override
    public void setHighScore(int score) {

    }

    @Override
    public int getTargetColor(int level) {
        // Returns the same value for every level.
        return 200;
    }

    /**
     * Shows loading on the callback's view (0 for paths in {@code loadingExemptPaths}, 1000 otherwise)
     * and enqueues the call through {@link ApiCallHelper}.
     *
     * @param call {@code Call<T>}
     * @param callback New {@code ApiCallback}
     * @param <T> Data type wrapped by {@code Call<T>}
     */
    <T> void callWithLoading(Call<T> call, ApiCallback<T> callback) {
        // The view is read once here: if it has already been collected, no loading is shown, but
        // the call is still enqueued.
        GameView view = callback.viewRef.get();
        if (view != null) {
            // The full URL string, including host and query, is searched, so a fragment anywhere
            // in it matches.
            String url = call.request().url().toString();
            boolean loadFlag = false;

            for (String path : loadingExemptPaths) {
                if (url.contains(path)) {
                    loadFlag = true;
                    break;
                }
            }

            view.showLoading(loadFlag ? 0 : 1000);
        }

        ApiCallHelper.enqueue(call, callback);
    }
}
