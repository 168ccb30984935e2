package com.elnetia.android.galvovio;

/** Class name of the multi maker ViewModel. */
public final class GalvoVioQuavoZo {
  public static String viewModelClassName() {
    return "com.elnetia.android.galvovio.GalvoVioViewModel";
  }
}
