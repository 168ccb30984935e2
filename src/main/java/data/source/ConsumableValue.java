/*
 * Holds one value that can be taken out only once.
 */
package data.source;

public final class ConsumableValue<T> {
  private final T value;
  private boolean consumed;

  public ConsumableValue(T value) {
    this.value = value;
  }

  /**
   * The first call returns the value and sets consumed; every later call returns null. If the
   * stored value is itself null, the first call also returns null.
   */
  public final T consume() {
    T t = null;
    if (!this.consumed) {
      this.consumed = true;
      t = this.value;
    }
    return t;
  }
}
