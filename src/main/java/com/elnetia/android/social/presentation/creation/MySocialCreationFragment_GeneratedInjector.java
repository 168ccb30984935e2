package com.elnetia.android.social.presentation.creation;

/** Hilt's member injector for MySocialCreationFragment; the app component implements it. */
public interface MySocialCreationFragment_GeneratedInjector {
    void injectMySocialCreationFragment(MySocialCreationFragment fragment);
}
