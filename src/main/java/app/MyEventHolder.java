package app;

import com.dorrimex.fantasy.api.data.Event;

/** The event of "My Events" whose detail page is open. */
public class MyEventHolder {
    private static final MyEventHolder INSTANCE = new MyEventHolder();

    public Event event;

    public static MyEventHolder get() {
        return INSTANCE;
    }
}
