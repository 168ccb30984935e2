package com.elnetia.android.social.presentation.network;

/** Hilt's member injector for SocialNetworkFragment; the app component implements it. */
public interface SocialNetworkFragment_GeneratedInjector {
    void injectSocialNetworkFragment(SocialNetworkFragment fragment);
}
