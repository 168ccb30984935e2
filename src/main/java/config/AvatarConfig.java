package config;

/**
 * Where avatar images live: an account's avatar path is appended to BASE_URL.
 */
public final class AvatarConfig {

    public static final String BASE_URL =
            System.getProperty("elnetia.api.base", "https://www.app.example") + "/static/avatar/";

    private AvatarConfig() {
    }
}
