package app.pelladex.ui;

import app.torsavik.ticket.ImagePrefetcher;

import com.elnetia.android.service.ImageService;

import ps.a_2;

/**
 * Sets DetailsFragment fields. statusProvider receives an ImagePrefetcher, and imageService is set
 * directly.
 */
public final class DetailsMembersInjector implements a_2<DetailsFragment> {

    public static void injectStatusProvider(DetailsFragment instance,
            ImagePrefetcher statusProvider) {
        instance.statusProvider = statusProvider;
    }

    public static void injectImageService(DetailsFragment instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}
