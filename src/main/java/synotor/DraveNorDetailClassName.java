/*
 * Returns the fully qualified name of the DraveNorDetail view model class as a fixed string.
 */
package synotor;

public final class DraveNorDetailClassName {
    public static String viewModelClassName() {
        return "com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel";
    }

}
