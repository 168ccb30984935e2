/*
 * route returns VerifyZenbeTorViewModelName's class name, passed through KeyUtils.checkNotNull.
 */
package viewmodelkey;

import util.KeyUtils;

import provider.KeyProvider;

public final class VerifyZenbeTorViewModelRoute implements KeyProvider {

    public static String route() {
        return KeyUtils.checkNotNull(VerifyZenbeTorViewModelName.className());
    }
}
