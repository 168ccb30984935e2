/*
 * Checks that a deep link whose host matches no Destination is refused at both levels:
 * Destination.fromHost returns null, dispatchUri returns false, and no activity start is recorded
 * on the application afterwards.
 */
package com.elnetia.android.core

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun anUnknownHostIsRefusedAndStartsNothing() {
        StartHarness.startToMain()
        assertNull(Destination.fromHost("nowhere"))
        // The null second argument is passed unchanged. Only the false return is checked, not any
        // fallback.
        assertFalse(DeepLinkNavigator().dispatchUri(Uri.parse("elnetia://nowhere"), null))
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
