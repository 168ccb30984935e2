package com.elnetia.android.core

import app.service.ApiServices
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val io = Executors.newSingleThreadExecutor()
    private fun <T> off(block: () -> T): T = io.submit(block).get()

    @Test
    fun anExpiredTokenIsRefreshedAndLogoutEndsTheSession() {
        val server = StartHarness.server()
        // Robolectric keeps statics between tests: drop the helper an earlier test's App made.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        StartHarness.start()
        val user = server.accounts.open("08031230001", "secret-1", 50_000_000, "ng")
        val patron = ApiServices.patronApiService
        val login = off { patron.login(user.username, "secret-1").execute().body()!! }.data
        val helper = AccountHelper.getInstance()
        helper.saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId)
        assertTrue(helper.isLogin)

        assertEquals(user.userId, off { patron.accountInfo.execute().body()!!.data.userId })
        server.accounts.expireAccessTokens()
        // The 401 goes to the app's TokenAuthenticator, which refreshes and retries.
        assertEquals(user.userId, off { patron.accountInfo.execute().body()!!.data.userId })
        val renewed = off { helper.accessToken }
        assertNotEquals(login.accessToken, renewed)

        helper.logout()
        assertFalse(off { helper.isLogin })
        assertNull(off { helper.accessToken })
    }
}
