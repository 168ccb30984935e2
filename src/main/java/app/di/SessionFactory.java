/*
 * Yields a BoostInfoRepository built by the caller's SportModule from an ElmeLioRepo, passing the
 * module's return value through KeyUtils.checkNotNull before handing it back.
 */
package app.di;

import app.boost.BoostInfoRepository;
import provider.KeyProvider;
import app.elmelio.repo.ElmeLioRepo;
import util.KeyUtils;

public final class SessionFactory implements KeyProvider<BoostInfoRepository> {
    /**
     * The BoostInfoRepository comes from provideSportDataSource, given the ElmeLioRepo.
     */
    public static BoostInfoRepository provideSession(SportModule instance, ElmeLioRepo elmeLioRepo) {
        return KeyUtils.checkNotNull(instance.provideSportDataSource(elmeLioRepo));
    }
}
