/*
 * Supplies a CacheFileStore from SportModule.provideSportConfig, taking no input beyond the
 * module, through KeyUtils.checkNotNull.
 */
package app.di;

import luckywheel.CacheFileStore;
import provider.KeyProvider;
import util.KeyUtils;

public final class ImageLoaderFactory implements KeyProvider<CacheFileStore> {
    public static CacheFileStore provideImageLoader(SportModule instance) {
        return KeyUtils.checkNotNull(instance.provideSportConfig());
    }
}
