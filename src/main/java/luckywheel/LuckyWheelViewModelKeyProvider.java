package luckywheel;

/**
* Provides the key used to identify the view model.
*/
public final class LuckyWheelViewModelKeyProvider implements ou.a_2 {
  /**
   * The key depends only on the name returned by LuckyWheelViewModelName.
   */
  public static String getViewModelKey() {
    return at.c_2.d(LuckyWheelViewModelName.getViewModelName());
  }
}
