/*
 * Signs in through the harness, then follows one access token through expiry and logout. The stub
 * server's accounts are told to expire tokens between two identical account-info calls. The second
 * call must still return the same userId and leave a different token stored in AccountHelper.
 * Logout must then clear both the login flag and the token.
 */
package com.elnetia.android.core

import app.service.ApiServices
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.off
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun anExpiredTokenIsRefreshedAndLogoutEndsTheSession() {
        val server = StartHarness.server()
        // No login screen is in the build: startSignedIn signs in through the app's patron API.
        val (_, user) = StartHarness.startSignedIn("08031230001", 50_000_000)
        val patron = ApiServices.patronApiService
        val helper = AccountHelper.getInstance()
        assertTrue(helper.isLogin)
        // The token is captured before expiry so it can be compared with the token stored after
        // the retried call.
        val first = off { helper.accessToken }

        assertEquals(user.userId, off { patron.accountInfo.execute().body()!!.data.userId })
        server.accounts.expireAccessTokens()
        // The 401 goes to the app's TokenAuthenticator, which refreshes and retries.
        assertEquals(user.userId, off { patron.accountInfo.execute().body()!!.data.userId })
        val renewed = off { helper.accessToken }
        // The same userId above shows the retried call succeeded. This inequality shows it
        // succeeded with a newly issued token rather than the old one.
        assertNotEquals(first, renewed)

        helper.logout()
        // Both reads after logout are wrapped in off, as the other token reads are.
        assertFalse(off { helper.isLogin })
        assertNull(off { helper.accessToken })
    }
}
