package core;

/** Opens the app's deposit page for Fantasy. */
public interface WalletNavigator {
    void open();
}
