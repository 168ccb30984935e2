package com.elnetia.android.galvovio;

/** Injector for {@link GalvoVioActivity}. */
public interface GalvoVioInjector {
  /** Injects the members of {@link GalvoVioActivity}. */
  void inject(GalvoVioActivity activity);
}
