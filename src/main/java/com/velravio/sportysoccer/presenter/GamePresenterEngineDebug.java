package com.velravio.sportysoccer.presenter;

import android.content.Context;

import com.velravio.sportysoccer.model.GameProbability;

import callback.ApiCallback;

public final class GamePresenterEngineDebug extends GamePresenterEngineBase {
    public GamePresenterEngineDebug(Context context) {
        super(context);
    }

    /**
     * Calls back before returning, always with a GameProbability built from false.
     */
    @Override
    public void apiGetGameProbability(ApiCallback apiCallback) {
        // Return a mock for debug mode
        final GameProbability mockResult = new GameProbability(false);
        apiCallback.onApiGetGameProbabilityResult(mockResult);
    }

    /**
     * The literal is on the left of equals, so a null name returns false instead of throwing.
     */
    @Override
    public boolean enableFunction(String functionName) {
        // Only the status bar is enabled in debug mode
        return "status_bar".equals(functionName);
    }
}
