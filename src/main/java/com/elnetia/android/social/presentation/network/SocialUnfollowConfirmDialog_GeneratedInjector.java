/*
 * Members injection entry that Hilt_SocialUnfollowConfirmDialog reaches by casting its generated
 * component to this type.
 */
package com.elnetia.android.social.presentation.network;

public interface SocialUnfollowConfirmDialog_GeneratedInjector {
    void injectSocialUnfollowConfirmDialog(SocialUnfollowConfirmDialog dialog);
}
