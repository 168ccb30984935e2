package com.elnetia.android.social.presentation;

/** Hilt's member injector for SocialActivity; the app component implements it. */
public interface SocialActivity_GeneratedInjector {
    void injectSocialActivity(SocialActivity activity);
}
