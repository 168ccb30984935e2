/*
 * Builds a MessageRepository from a TvDataStore, the type PaymentContextFactory returns, via
 * NewsUrlModule.provideRepository and KeyUtils.checkNotNull.
 */
package app.di;

import app.favorite.notification.MessageRepository;
import provider.KeyProvider;
import tv.TvDataStore;
import util.KeyUtils;

public final class ValidatorFactory implements KeyProvider<MessageRepository> {
    public static MessageRepository provideValidator(NewsUrlModule instance, TvDataStore tvDataStore) {
        return KeyUtils.checkNotNull(instance.provideRepository(tvDataStore));
    }
}
