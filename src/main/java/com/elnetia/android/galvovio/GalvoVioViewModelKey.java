/*
 * Supplies the fixed ViewModel class name as a Dagger factory value; get and the static method
 * return the same string.
 */
package com.elnetia.android.galvovio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the ViewModel key. */
public final class GalvoVioViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(GalvoVioQuavoZo.viewModelClassName());
  }
}
