/*
 * Returns a fixed fully qualified class-name string, the same constant on every call.
 */
package seltenex;

public final class QuavoZo {
  public static String className() {
    return "com.dorrimex.android.book.presentation.quarotia.QuaroTiaViewModel";
  }
}
