package state;

import core.WalletNavigator;

/** How Fantasy opens a deposit (set by the app when it has one to offer). */
public class WalletHolder {
    private static final WalletHolder INSTANCE = new WalletHolder();

    public WalletNavigator navigator;

    public static WalletHolder get() {
        return INSTANCE;
    }
}
