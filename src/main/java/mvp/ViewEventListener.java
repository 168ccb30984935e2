/*
 * The page's single entry point for each event its presenter sends.
 */
package mvp;

public interface ViewEventListener {
    void onEventReceived(ViewEvent event);
}
