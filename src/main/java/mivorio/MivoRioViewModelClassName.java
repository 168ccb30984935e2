package mivorio;

/**
 * Holds the class name of the MivoRio shared view model.
 */
public final class MivoRioViewModelClassName {

    /**
     * A plain string, so renaming or moving that class leaves it stale.
     */
    public static String getViewModelClassName() {
        return "com.elnetia.plugin.mivorio.MivoRioSharedViewModel";
    }
}
