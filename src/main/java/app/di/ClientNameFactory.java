/*
 * Supplies a String from NewsUrlModule.provideTvStreamsUrl, checked by KeyUtils.checkNotNull; it
 * takes no other input.
 */
package app.di;

import provider.KeyProvider;
import util.KeyUtils;

public final class ClientNameFactory implements KeyProvider<String> {
    public static String provideClientName(NewsUrlModule instance) {
        return KeyUtils.checkNotNull(instance.provideTvStreamsUrl());
    }
}
