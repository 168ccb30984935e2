/*
 * Supplies a String from NewsUrlModule.provideApiUrl; ClientNameFactory differs only by calling
 * provideTvStreamsUrl.
 */
package app.di;

import provider.KeyProvider;
import util.KeyUtils;

public final class ChannelNameFactory implements KeyProvider<String> {
    public static String provideChannelName(NewsUrlModule instance) {
        return KeyUtils.checkNotNull(instance.provideApiUrl());
    }
}
