package app.pelladex.ui;

import app.torsavik.ticket.ImagePrefetcher;

import com.elnetia.android.service.ImageService;

import dagger.MembersInjector;

/**
 * Sets DetailsFragment fields. statusProvider receives an ImagePrefetcher, and imageService is set
 * directly.
 */
public final class DetailsMembersInjector implements MembersInjector<DetailsFragment> {

    public static void injectStatusProvider(DetailsFragment instance,
            ImagePrefetcher statusProvider) {
        instance.statusProvider = statusProvider;
    }

    public static void injectImageService(DetailsFragment instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}
