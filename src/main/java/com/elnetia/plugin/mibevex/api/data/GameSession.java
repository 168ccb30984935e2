/*
 * Holds one session id, set by the constructor and only read afterwards through its getter.
 */
package com.elnetia.plugin.mibevex.api.data;

/** A started session (session/generate). */
public class GameSession {
    private String sessionId;

    public GameSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
