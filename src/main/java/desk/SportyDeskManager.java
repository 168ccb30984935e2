package desk;

import action.ActionSource;
import app.util.ActivityNavigator;

import com.elnetia.android.App;

/**
 * Opens the help desk from the entry buttons that stand on the app's screens; every button opens
 * the same desk.
 */
public class SportyDeskManager {
    private static final SportyDeskManager INSTANCE = new SportyDeskManager();

    public static SportyDeskManager getInstance() {
        return INSTANCE;
    }

    private SportyDeskManager() {
    }

    /** Opens the desk's chat page (the contact-us route) from the app's context, as its help entry. */
    public void open() {
        ActivityNavigator.openSportyDesk(App.getInstance(), ActionSource.HELP);
    }
}
