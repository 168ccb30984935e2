/*
 * Mutable int holder starting at zero, with plain get and set.
 */
package app.util.counter;

public class Counter {
   private int value;

   public int getValue() {
      return this.value;
   }

   public void setValue(int value) {
      this.value = value;
   }
}
