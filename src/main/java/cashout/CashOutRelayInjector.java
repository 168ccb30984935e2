/*
 * Hilt component contract that injects dependencies into the relay container fragment.
 */
package cashout;

public interface CashOutRelayInjector {
    void inject(CashOutRelayContainerFragment fragment);
}
