/*
 * Declares two methods that take an Object slot identifier; one also takes a composable content
 * lambda, a Composer and an int.
 */
package m0;

public interface c_2 {
  public void b(Object slotId, kotlin.jvm.functions.Function2<? super androidx.compose.runtime.Composer, ? super Integer, kotlin.Unit> content, androidx.compose.runtime.Composer composer, int i);

  public void c(Object slotId);
}
