/*
 * Pairs a pushed message's parsed JSON array with its matching subscribed selection.
 */
package app.boost;

import app.jalvedor.BetSelection2;

import org.json.JSONArray;

public class PushPayload {
    public JSONArray data;
    public BetSelection2 subscription;
}
