package app;

import android.content.Intent;

import com.elnetia.android.game.activity.SportyFantasyRouterActivity;

import core.LoginLauncher;

/** How Fantasy asks for a login: the Fantasy router's login action. */
public class AuthHolder {
    private static final AuthHolder INSTANCE = new AuthHolder();

    public LoginLauncher launcher = activity -> activity.startActivity(
            new Intent(activity, SportyFantasyRouterActivity.class).setAction("destination_login"));

    public static AuthHolder get() {
        return INSTANCE;
    }
}
