/*
 * Stands in for Robolectric's AccountManager shadow on addAccount, so the app's own authenticator
 * service really runs. The call grants the permission, finds and creates the service, and drives
 * its binder through IAccountAuthenticator. A response object turns the authenticator's answer
 * into a started screen, a completed Future or a failure. Future holds one outcome and posts the
 * caller's callback on the handler. The callback therefore runs only when that handler's looper is
 * idled.
 */
package com.elnetia.android.start

import android.Manifest
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.accounts.OperationCanceledException
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import java.util.concurrent.TimeUnit

/**
 * The phone's account service for addAccount, which Robolectric's AccountManager answers with a
 * fake: it binds the app's authenticator service (the manifest's android.accounts.AccountAuthenticator
 * service), asks it to add an account, starts the screen it returns from the calling activity,
 * and hands that screen's result to the caller's callback on the main thread.
 */
@Implements(AccountManager::class)
class SystemAccountManager : ShadowAccountManager() {
    @Implementation
    override fun addAccount(
        accountType: String, authTokenType: String?, requiredFeatures: Array<String>?, addAccountOptions: Bundle?,
        activity: Activity?, callback: AccountManagerCallback<Bundle>?, handler: Handler?
    ): AccountManagerFuture<Bundle> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted before the service is built, so a check for ACCOUNT_MANAGER made while it runs
        // finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        // Without a handler the callback is posted to the main looper.
        val future = Future(callback, handler ?: Handler(Looper.getMainLooper()))
        // Only the first matching service is used; with none, the future fails at once and nothing
        // is bound.
        val service = app.packageManager.queryIntentServices(
            Intent("android.accounts.AccountAuthenticator").setPackage(app.packageName), PackageManager.GET_META_DATA
        ).firstOrNull() ?: return future.also { it.fail(AuthenticatorException("no authenticator for $accountType")) }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(service.serviceInfo.name) as Class<out Service>
        // create() runs the service's onCreate before onBind, as a bound service would see; the
        // service object itself is not kept.
        val binder = Robolectric.buildService(cls).create().get().onBind(Intent("android.accounts.AccountAuthenticator"))
        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(result: Bundle) {
                val intent = result.getParcelable<Intent>(AccountManager.KEY_INTENT)
                // A returned intent is started from the given activity; without an intent, or when
                // no activity was passed, the bundle completes the future.
                if (intent != null && activity != null) activity.startActivity(intent) else future.set(result)
            }

            override fun onRequestContinued() {}

            override fun onError(code: Int, message: String?) {
                // The cancel code becomes OperationCanceledException, and every other code becomes
                // AuthenticatorException, which getResult then throws.
                future.fail(if (code == AccountManager.ERROR_CODE_CANCELED) OperationCanceledException(message) else AuthenticatorException(message))
            }
        }
        IAccountAuthenticator.Stub.asInterface(binder)
            .addAccount(response, accountType, authTokenType, requiredFeatures, addAccountOptions ?: Bundle())
        return future
    }

    /**
     * Holds the outcome in two fields; set and fail each fill one and notify, without clearing the
     * other, so after both the error wins.
     */
    private class Future(val callback: AccountManagerCallback<Bundle>?, val handler: Handler) : AccountManagerFuture<Bundle> {
        private var result: Bundle? = null
        private var error: Exception? = null

        fun set(bundle: Bundle) { result = bundle; done() }

        fun fail(e: Exception) { error = e; done() }

        /**
         * The callback runs later on the handler, never inside set or fail, and receives this
         * future to read.
         */
        private fun done() { callback?.let { cb -> handler.post { cb.run(this) } } }

        /**
         * Cancelling is not supported and always reports false.
         */
        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = result != null || error != null
        /**
         * An error is thrown first; with neither field set it throws OperationCanceledException
         * instead of blocking.
         */
        override fun getResult(): Bundle = error?.let { throw it } ?: result ?: throw OperationCanceledException()
        /**
         * The timeout is ignored because getResult never waits.
         */
        override fun getResult(timeout: Long, unit: TimeUnit?): Bundle = getResult()
    }
}
