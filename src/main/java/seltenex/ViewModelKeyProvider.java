package seltenex;

import ou.a_2;

public final class ViewModelKeyProvider implements a_2 {
  public static String viewModelKey() {
    // The key comes from the class-name string, so editing that string changes the key.
    return at.c_2.d(QuavoZo.className());
  }
}
