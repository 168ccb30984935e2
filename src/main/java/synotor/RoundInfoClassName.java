/*
 * Returns the fully qualified name of the RoundInfo view model class as a fixed string.
 */
package synotor;

public final class RoundInfoClassName {
    public static String viewModelClassName() {
        return "com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel";
    }

}
