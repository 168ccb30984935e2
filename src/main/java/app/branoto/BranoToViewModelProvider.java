/*
 * Supplies the view model class name from BranoToViewModelName, passed through KeyUtils.wrap.
 */
package app.branoto;

import inject.KeyUtils;

import factory.KeyProvider;

public final class BranoToViewModelProvider implements KeyProvider {

    public static String provide() {
        return KeyUtils.wrap(BranoToViewModelName.getName());
    }
}
