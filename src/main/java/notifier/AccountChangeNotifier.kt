package notifier

import android.accounts.Account
import com.elnetia.android.auth.AccountChangeListener
import com.elnetia.android.auth.AccountHelper

/**
 * Tells the registered screens when the app's account changes (AccountHelper's account listener),
 * so a log-in screen waiting for its saved account can close its host.
 */
class AccountChangeNotifier private constructor() : AccountChangeListener {

    interface Listener {
        fun finishHost()
    }

    private val listeners = LinkedHashSet<Listener>()

    fun register(listener: Listener) {
        if (listeners.isEmpty()) AccountHelper.getInstance().addAccountChangeListener(this)
        listeners.add(listener)
    }

    fun unregister(listener: Listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            AccountHelper.getInstance().removeAccountChangeListener(this)
        }
    }

    override fun onAccountChange(account: Account?) {
        if (account != null) listeners.toList().forEach { it.finishHost() }
    }

    companion object {
        private val INSTANCE = AccountChangeNotifier()

        @JvmStatic
        fun getInstance(): AccountChangeNotifier = INSTANCE
    }
}
