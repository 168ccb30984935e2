/*
 * Supplies the fully qualified class name string of the splash view model.
 */
package splash;

public final class SplashViewModelName {

    public static String getClassName() {
        return "com.elnetia.feature.splash.SplashViewModel";
    }

}
