/*
 * Builds a VerifiedInfoApi from a PatronApi by calling PromoModule.providePromoRepository, and
 * returns that result after KeyUtils.checkNotNull.
 */
package app.di;

import app.api2.PatronApi;
import provider.KeyProvider;
import util.KeyUtils;
import app.verify.api.VerifiedInfoApi;

public final class BannerFactory implements KeyProvider<VerifiedInfoApi> {
    public static VerifiedInfoApi provideBanner(PromoModule instance, PatronApi patronApi) {
        return KeyUtils.checkNotNull(instance.providePromoRepository(patronApi));
    }
}
