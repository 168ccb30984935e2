/*
 * Declares a suspending method a, completing with a Coil ImageResult, whose nested a_2 argument
 * exposes an ImageRequest and a Size.
 */
package m5;

import coil.request.ImageRequest;
import coil.request.ImageResult;

import kotlin.coroutines.Continuation;

public interface b_2 {
  public interface a_2 {
    ImageRequest getRequest();

    coil.size.Size getSize();
  }

  public Object a(a_2 fetchArgs, Continuation<? super ImageResult> $completion);
}
