package com.elnetia.android.social.presentation.personal;

/** Hilt's member injector for PersonalSocialFragment; the app component implements it. */
public interface PersonalSocialFragment_GeneratedInjector {
    void injectPersonalSocialFragment(PersonalSocialFragment fragment);
}
