/*
 * route returns the class name from VerifyWithdrawUpstreamSmsViewModelName, passed through
 * KeyUtils.checkNotNull.
 */
package viewmodelkey;

import util.KeyUtils;

import provider.KeyProvider;

public final class VerifyWithdrawUpstreamSmsViewModelRoute implements KeyProvider {

    public static String route() {
        return KeyUtils.checkNotNull(VerifyWithdrawUpstreamSmsViewModelName.className());
    }
}
