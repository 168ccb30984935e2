package app.viewmodel4;

/**
 * Holds the fully qualified view model class name used as a key.
 */
public final class CryptoViewModelClass {

  /**
   * This is a literal, so renaming or moving the view model class does not update it.
   */
  public static String getClassName() {
    return "com.elnetia.android.brimetix.viewmodel.CryptoViewModel";
  }
}
