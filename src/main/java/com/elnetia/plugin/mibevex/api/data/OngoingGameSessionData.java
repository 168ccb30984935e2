package com.elnetia.plugin.mibevex.api.data;

/** Whether the player has a session still open (session/check), its id and the player's id. */
public class OngoingGameSessionData {
    private boolean ongoing;
    private String sessionId;
    private String userId;

    public OngoingGameSessionData(boolean ongoing, String sessionId, String userId) {
        this.ongoing = ongoing;
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }
}
