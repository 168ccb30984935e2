package app.viewmodel3;

public final class JalveDorViewModelName {
    public static String getClassName() {
        // Fixed class name returned by JalveDorViewModelKey.
        return "com.elnetia.plugin.elmelio.viewmodel.JalveDorViewModel";
    }
}
