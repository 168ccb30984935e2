package core;

import android.app.Activity;

/** Opens the app's login for Fantasy. */
public interface LoginLauncher {
    void launch(Activity activity);
}
