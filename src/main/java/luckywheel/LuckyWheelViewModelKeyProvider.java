package luckywheel;

/**
* Provides the key used to identify the view model.
*/
public final class LuckyWheelViewModelKeyProvider implements javax.inject.Provider {
  /**
   * The key depends only on the name returned by LuckyWheelViewModelName.
   */
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LuckyWheelViewModelName.getViewModelName());
  }

  @Override
  public Object get() {
    return getViewModelKey();
  }
}
