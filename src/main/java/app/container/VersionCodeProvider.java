/*
 * Supplies the version code string from AppServices.getVersionCode2, passed through KeyUtils.wrap.
 */
package app.container;

import inject.KeyUtils;

import factory.KeyProvider;

public final class VersionCodeProvider implements KeyProvider {

    public static String provide(AppServices services) {
        return KeyUtils.wrap(services.getVersionCode2());
    }
}
