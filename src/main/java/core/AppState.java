package core;

import session.EventHolder;

/** The Fantasy module's state for the current visit; reset when the player leaves Fantasy. */
public class AppState {
    public static final AppState instance = new AppState();

    public void reset() {
        EventHolder.get().clear();
    }
}
