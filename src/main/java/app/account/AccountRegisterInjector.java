/*
 * Contract for injecting dependencies into a register fragment instance.
 */
package app.account;

import com.elnetia.android.account.ghaccountregister.account.PribeTixRegisterFragment;

public interface AccountRegisterInjector {
    void inject(PribeTixRegisterFragment fragment);
}
