package com.elnetia.plugin.mibevex.api.data;

/**
 * A session's state after a shot or a cash-out: whether it is over, its streak of goals and the
 * amount it pays (what a cash-out pays now, or what was paid).
 */
public class GameData {
    private String sessionId;
    private boolean gameOver;
    private int streak;
    private float amount;

    public GameData(String sessionId, boolean gameOver, int streak, float amount) {
        this.sessionId = sessionId;
        this.gameOver = gameOver;
        this.streak = streak;
        this.amount = amount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public int getStreak() {
        return streak;
    }

    public float getAmount() {
        return amount;
    }
}
