/*
 * Injects a DetailsFragment's two package-private fields from providers. injectMembers asks each
 * provider once per call and hands the value to the matching static setter, statusProvider first
 * and then imageService. The field named statusProvider receives an ImagePrefetcher.
 */
package app.pelladex.ui;

import app.torsavik.ticket.ImagePrefetcher;

import com.elnetia.android.service.ImageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsMembersInjector implements MembersInjector<DetailsFragment> {

    /**
     * Kept as given and queried on every injectMembers call, so repeated injections ask the
     * providers again.
     */
    private final Provider<ImagePrefetcher> statusProviderProvider;

    private final Provider<ImageService> imageServiceProvider;

    public DetailsMembersInjector(Provider<ImagePrefetcher> statusProviderProvider,
            Provider<ImageService> imageServiceProvider) {
        this.statusProviderProvider = statusProviderProvider;
        this.imageServiceProvider = imageServiceProvider;
    }

    @Override
    public void injectMembers(DetailsFragment instance) {
        injectStatusProvider(instance, statusProviderProvider.get());
        injectImageService(instance, imageServiceProvider.get());
    }

    public static void injectStatusProvider(DetailsFragment instance,
            ImagePrefetcher statusProvider) {
        instance.statusProvider = statusProvider;
    }

    public static void injectImageService(DetailsFragment instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}
