/*
 * Callback for a failed load and for loaded and cached state changes.
 */
package app.imageload;

public interface ErrorCallback {
    void onError(Throwable throwable);

    void onStateChanged(boolean loaded, boolean fromCache);
}
