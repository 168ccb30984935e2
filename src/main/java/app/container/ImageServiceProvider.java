/*
 * Supplies the ImageService held by AppServices, passed through KeyUtils.wrap before it is
 * returned.
 */
package app.container;

import inject.KeyUtils;

import com.elnetia.android.service.ImageService;

import factory.KeyProvider;

public final class ImageServiceProvider implements KeyProvider {

    public static ImageService provide(AppServices services) {
        return KeyUtils.wrap(services.getImageService());
    }
}
