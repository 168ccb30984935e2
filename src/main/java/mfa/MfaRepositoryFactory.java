/*
 * Makes the MfaService by asking the given TwoFaRepositoryFactory to create one from the
 * PatronApi, and passes the result through KeyUtils.checkNotNull before returning it.
 */
package mfa;

import app.api2.PatronApi;
import util.KeyUtils;
import provider.KeyProvider;

public final class MfaRepositoryFactory implements KeyProvider {

    public static MfaService provideMfaRepository(TwoFaRepositoryFactory twoFaRepositoryFactory, PatronApi api) {
        return KeyUtils.checkNotNull(twoFaRepositoryFactory.create(api));
    }
}
