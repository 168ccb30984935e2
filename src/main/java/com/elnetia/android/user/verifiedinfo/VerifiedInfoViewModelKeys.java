package com.elnetia.android.user.verifiedinfo;

import at.c_2;

public final class VerifiedInfoViewModelKeys implements ou.a_2 {
  public static String viewModelKeyName() {
    // Derived by c_2.d from the class name above, so renaming the view model changes this key.
    return c_2.d(VerifiedInfoQuavoZo.viewModelClassName());
  }
}
