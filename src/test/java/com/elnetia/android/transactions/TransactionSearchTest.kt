/*
 * Checks the transaction search and the sign-in guard on the transactions link. The first test
 * makes a pending withdrawal, opens the transactions list through the router, then the search
 * screen. There it enters first a trade number the server does not hold and then the request's
 * own, and opens the found row. The second test clears AccountHelper's singleton and starts with
 * the transactions link, with SystemAccountManager in place of Robolectric's account shadow.
 * tearDown signs out after each test.
 */
package com.elnetia.android.transactions

import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.auth.AuthActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.elmelio.activities.TransactionDetailsActivity
import com.elnetia.plugin.elmelio.activities.TransactionSearchActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import route.RouteFactory

/**
 * A transaction found by its trade number from the transaction list's search; its row opens the details;
 * signed out, the list asks for the log-in.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionSearchTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aTradeNumberFindsItsTransactionAndAnUnknownOneOffersTheOlderHistory() {
        val (main, user) = StartHarness.startSignedIn("8030000201", 1_000_000)
        // 300_000 is shown as -30.00 in the list, the search result and the details.
        val request = server.trades.withdrawOffline(user, 300_000, "P300")
        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS)) }
        // Waits for the row first so the list has loaded before search is opened.
        awaitText({ list.activity.window.decorView }, "-30.00")
        val search = StartHarness.after(list) { it.tap(R.id.search) }
        assertTrue(search.activity.toString(), search.activity is TransactionSearchActivity)
        val root = { search.activity.window.decorView }
        val field = search.activity.findViewById<EditText>(R.id.search_text)!!

        // A trade number the server does not know gives the offer of older histories rather than a
        // row.
        field.setText("OW999999")
        search.tap(R.id.search_icon)
        awaitText(root, search.activity.getString(R.string.page_transaction__search_older_histories))

        field.setText(request.tradeId)
        search.tap(R.id.search_icon)
        awaitText(root, "Withdrawal")
        awaitText(root, "-30.00")
        awaitText(root, "Pending")
        // The found row opens its transaction's details, as the transaction list's rows do.
        val details = StartHarness.after(search) { StartHarness.tapText(it.activity.window.decorView, "-30.00") }
        assertTrue(details.activity.toString(), details.activity is TransactionDetailsActivity)
        awaitText({ details.activity.window.decorView }, "-30.00")
    }

    @Test
    @Config(shadows = [SystemAccountManager::class])
    fun signedOutTheTransactionsLinkAsksForTheLogIn() {
        // Sets AccountHelper's static INSTANCE field to null by reflection, so no helper from
        // earlier tests is still held.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The main screen is reached once before the linked start below.
        StartHarness.startToMain()
        val login = StartHarness.passGate(StartHarness.start("elnetia://trans"))
        // The log-in is expected to come through addAccount, which SystemAccountManager hands to
        // the app's authenticator.
        assertTrue(login.activity.toString(), login.activity is AuthActivity)
    }
}
