/*
 * Supplies the fully qualified view model class name as a constant string.
 */
package com.elnetia.android.user.verifiedinfo;

public final class VerifiedInfoQuavoZo {
  public static String viewModelClassName() {
    return "com.elnetia.android.user.verifiedinfo.VerifiedInfoViewModel";
  }
}
