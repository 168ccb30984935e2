package selection;

import core.UserInfo;

/** A page that follows the player selection. */
public interface SelectionListener {
    void onEventReceived(SelectionEvent event);

    void onRefresh();

    /** "login" when the selection needs the player signed in. */
    void onMessage(String message);

    void onUserUpdated(UserInfo user);
}
