/*
 * Builds a CommonConfigsRepository from a CommonConfigApi via ServiceModule3.provideRepository;
 * MarketFactory takes this repository type as its input.
 */
package app.di;

import app.api2.CommonConfigApi;
import repository.CommonConfigsRepository;
import provider.KeyProvider;
import util.KeyUtils;

public final class FeatureFactory implements KeyProvider<CommonConfigsRepository> {
    public static CommonConfigsRepository provideFeature(ServiceModule3 instance, CommonConfigApi commonConfigApi) {
        return KeyUtils.checkNotNull(instance.provideRepository(commonConfigApi));
    }
}
