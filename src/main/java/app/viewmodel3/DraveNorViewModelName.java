package app.viewmodel3;

public final class DraveNorViewModelName {
    public static String getClassName() {
        // Fixed class name returned by DraveNorViewModelKey.
        return "com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel";
    }
}
