package app.viewmodel3;

public final class JalnoRexViewModelName {
    public static String getClassName() {
        // Fixed class name returned by JalnoRexViewModelKey.
        return "com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel";
    }
}
