/*
 * Callback through which a page receives each UiEvent describing its data's state.
 */
package util;

public interface DataStateListener {
    void onDataStateChanged(UiEvent uiEvent);
}
