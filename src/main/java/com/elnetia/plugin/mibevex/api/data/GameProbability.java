package com.elnetia.plugin.mibevex.api.data;

/** The pre-result of the session's next shot (prob/pre-result): whether it scores. */
public class GameProbability {
    private boolean win;

    public GameProbability(boolean win) {
        this.win = win;
    }

    public boolean isWin() {
        return win;
    }
}
