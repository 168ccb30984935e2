/*
 * Sets a TalleVikListFragment's imageService field. injectMembers fetches an ImageService from the
 * provider on every call and passes it to the static setter. The setter can also be called
 * directly with an existing instance.
 */
package com.dorrimex.android.tallevik.ui;

import com.elnetia.android.service.ImageService;

import dagger.MembersInjector;

public final class NewsListMembersInjector implements MembersInjector<TalleVikListFragment>
{
    private final javax.inject.Provider<ImageService> imageServiceProvider;

    public NewsListMembersInjector(javax.inject.Provider<ImageService> imageServiceProvider) {
        this.imageServiceProvider = imageServiceProvider;
    }

    @Override
    public void injectMembers(TalleVikListFragment instance) {
        injectImageService(instance, imageServiceProvider.get());
    }

    public static void injectImageService(TalleVikListFragment instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}
