package m5;

import imagerequest.h_2;
import imagerequest.i_2;

import uu.d_2;

public interface b_2 {
  public interface a_2 {
    h_2 getRequest();

    r5.i_2 getSize();
  }

  /**
   * Returns Object because it may suspend; the result arrives through $completion.
   */
  public Object a(a_2 fetchArgs, d_2<? super i_2> $completion);
}
