/*
 * Receives a result string for a game id, with a direct value.
 */
package callbacks;

public interface ResultCallback {
    void onResult(String gameId, String result, String direct);
}
