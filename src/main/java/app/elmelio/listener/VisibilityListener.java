/*
 * Callbacks fired when something is shown or hidden.
 */
package app.elmelio.listener;

public interface VisibilityListener {

    void onShow();

    void onHide();
}
