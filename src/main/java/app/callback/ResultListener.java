/*
 * Callback contract where onResult carries a request key with data, and onError carries only the
 * key.
 */
package app.callback;

public interface ResultListener {
    void onResult(String requestKey, String data);
    void onError(String requestKey);
}
