/*
 * Returns one constant string holding a fully qualified view-model class name.
 */
package luckywheel;

public final class LuckyWheelViewModelName {
  public static String getViewModelName() {
    return "com.elnetia.android.luckywheel.LuckyWheelViewModel";
  }
}
