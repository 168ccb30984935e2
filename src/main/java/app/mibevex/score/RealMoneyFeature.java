/*
 * Plays a real-money game with the server, carrying the current session id in sessionId between
 * calls. checkOngoingSession (when the server reports a session still ongoing) or fetchGameSession
 * sets it. Probability, result confirmation and both cash-outs send it, so one of those must have
 * succeeded first. A confirmed game over or a successful cash-out clears it. Each success handler
 * calls the base onSuccess and adjusts sessionId before telling the view, and it reports only if
 * viewRef still yields a view.
 */
package app.mibevex.score;

import com.elnetia.plugin.mibevex.api.data.Balance;
import com.elnetia.plugin.mibevex.api.data.BodyCashOut;
import com.elnetia.plugin.mibevex.api.data.BodySession;
import com.elnetia.plugin.mibevex.api.data.GameConfig;
import com.elnetia.plugin.mibevex.api.data.GameData;
import com.elnetia.plugin.mibevex.api.data.GameProbability;
import com.elnetia.plugin.mibevex.api.data.GameSession;
import com.elnetia.plugin.mibevex.api.data.OngoingGameSessionData;

import retrofit2.Call;

/**
 * The real-money game: the balance, the stakes, a session bought with a stake, each shot's result
 * drawn by the server and confirmed there, and the cash-out of the session's streak.
 */
public final class RealMoneyFeature extends BaseGameApi {
    private String sessionId;

    /**
     * Only "status_bar" is enabled; comparing from the literal makes a null name give false.
     */
    @Override
    public boolean enableFunction(String function) {
        return "status_bar".equals(function);
    }

    /**
     * delayMillis is not read here, only passed to onBalance with the result.
     */
    @Override
    public void fetchBalance(GameView view, final int delayMillis) {
        callWithLoading(api.getBalance(), new ApiCallback<Balance>(view) {
            @Override
            public void onSuccess(Call<Balance> call, Balance balance) {
                super.onSuccess(call, balance);
                GameView v = viewRef.get();
                if (v != null) {
                    v.onBalance(balance, delayMillis);
                }
            }
        });
    }

    @Override
    public void fetchGameConfig(GameView view) {
        callWithLoading(api.getGameConfig(), new ApiCallback<GameConfig>(view) {
            @Override
            public void onSuccess(Call<GameConfig> call, GameConfig config) {
                super.onSuccess(call, config);
                GameView v = viewRef.get();
                if (v != null) {
                    v.onGameConfig(config);
                }
            }
        });
    }

    @Override
    public void checkOngoingSession(GameView view) {
        callWithLoading(api.checkSession(), new ApiCallback<OngoingGameSessionData>(view) {
            @Override
            public void onSuccess(Call<OngoingGameSessionData> call, OngoingGameSessionData data) {
                super.onSuccess(call, data);
                // A finished session leaves sessionId as it was.
                if (data.isOngoing()) {
                    sessionId = data.getSessionId();
                }
                // sessionId is updated before the view hears of the result, so a view that starts
                // the next request from its callback already sends the new id.
                GameView v = viewRef.get();
                if (v != null) {
                    v.onOngoingSession(data);
                }
            }
        });
    }

    @Override
    public void fetchGameSession(String stakeId, GameView view) {
        callWithLoading(api.generateSession(new BodySession(stakeId)), new ApiCallback<GameSession>(view) {
            @Override
            public void onSuccess(Call<GameSession> call, GameSession session) {
                super.onSuccess(call, session);
                // Replaces any id kept from an earlier session.
                sessionId = session.getSessionId();
                GameView v = viewRef.get();
                if (v != null) {
                    v.onGameSession(session);
                }
            }
        });
    }

    @Override
    public void fetchGameProbability(GameView view) {
        // Reads sessionId when the request is built, so it is null here if no session was started
        // or the last one ended.
        callWithLoading(api.getProbability(sessionId), new ApiCallback<GameProbability>(view) {
            @Override
            public void onSuccess(Call<GameProbability> call, GameProbability result) {
                super.onSuccess(call, result);
                GameView v = viewRef.get();
                if (v != null) {
                    v.onGameProbability(result);
                }
            }
        });
    }

    @Override
    public void fetchGameDataWithFlag(boolean win, GameView view) {
        // win carries this shot's outcome to the server for confirmation. A failed call changes no
        // state here, since sessionId moves only in onSuccess.
        callWithLoading(api.confirmResult(sessionId, win), new ApiCallback<GameData>(view) {
            @Override
            public void onSuccess(Call<GameData> call, GameData data) {
                super.onSuccess(call, data);
                // Only a game over drops the id; otherwise the next shot's confirmation reuses the
                // same session.
                if (data.isGameOver()) {
                    sessionId = null;
                }
                GameView v = viewRef.get();
                if (v != null) {
                    v.onGameDataUpdated(data);
                }
            }
        });
    }

    @Override
    public void cashoutManual(GameView view) {
        cashout(false, view);
    }

    @Override
    public void cashoutAuto(GameView view) {
        cashout(true, view);
    }

    /**
     * auto goes into the cash-out body and picks the view callback, so cashoutAuto ends in
     * onApiCashoutAutoResult.
     */
    private void cashout(final boolean auto, GameView view) {
        callWithLoading(api.cashout(sessionId, new BodyCashOut(auto)), new ApiCallback<GameData>(view) {
            @Override
            public void onSuccess(Call<GameData> call, GameData data) {
                super.onSuccess(call, data);
                // Any successful cash-out ends the session, whatever data holds.
                sessionId = null;
                GameView v = viewRef.get();
                if (v != null) {
                    if (auto) {
                        v.onApiCashoutAutoResult();
                    } else {
                        v.onApiCashoutManualResult();
                    }
                }
            }
        });
    }
}
