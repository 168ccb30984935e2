/*
 * Single-method callback that receives a GHSetPasswordFragment through accept.
 */
package app.password.rules;

import com.elnetia.android.account.ghaccountregister.password.GHSetPasswordFragment;

public interface GHSetPasswordViewModelConsumer {

    void accept(final GHSetPasswordFragment receiver);
}
