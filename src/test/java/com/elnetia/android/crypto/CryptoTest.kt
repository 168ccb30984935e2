package com.elnetia.android.crypto

import com.elnetia.android.start.fingerTap
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.jalvedor.ActivityTracker
import app.country.CountryManager
import app.gift.navigation.Destination
import app.service.ApiServices
import app.util.Router
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.brimetix.GlobalDepositActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.Screen
import com.elnetia.android.start.StartHarness.awaitText
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import route.RouteFactory
import stubserver.Accounts

/** Crypto deposits on the international site, from the deposit route. */
@RunWith(RobolectricTestRunner::class)
class CryptoTest {
    private val server = StartHarness.server()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(app, "ng")
    }

    /** Main on the international site, signed in with an account that has a PIN (and the USDT deposit, if given), online. */
    private fun startInternational(phone: String, deposit: String? = null): Pair<Screen, Accounts.Account> {
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ActivityTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ActivityTracker.getInstance()
        val user = server.accounts.open(phone, "secret-1", 0, "int")
        server.pin.setPin(user, "1357")
        // (deposited before the app signs in: the page shows the balance the app fetched then)
        deposit?.let { server.crypto.receive(user, "USDT", it) }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val main = StartHarness.startToMain()
        CountryManager.switchCountry(main.activity, "int")
        val login = StartHarness.off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId,
            null, login.countryCode, login.currency, login.language, login.phoneCountryCode?.toString())
        return main to user
    }

    /** The colour the view's background fills it with in its present state. */
    private fun fill(v: android.view.View) = (v.background.current as android.graphics.drawable.GradientDrawable).color!!.defaultColor

    @Test
    fun aCoinsDepositPageShowsTheAccountsAddressForEachNetworkWithItsQrCode() {
        val (main, user) = startInternational("5550701")
        val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.DEPOSIT)) }
        assertTrue(pay.activity is GlobalDepositActivity)
        val root = { pay.activity.window.decorView }
        StartHarness.tapText(root(), "Crypto")
        StartHarness.tapText(root(), "USDT")

        // Each network of the coin has its own address, shown with its QR code: the first network's at once,
        // another's when picked.
        awaitText(root, server.crypto.depositAddress(user, "USDT", "ERC20"))
        assertNotNull(pay.activity.findViewById<android.widget.ImageView>(R.id.qr_code_view)!!.drawable)
        StartHarness.tapText(root(), "TRC20")
        awaitText(root, server.crypto.depositAddress(user, "USDT", "TRC20"))
    }

    @Test
    fun anAllLowerCaseAddressCarriesNoChecksumAndIsTaken() {
        val (main, _) = startInternational("5550703", deposit = "50")
        val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        val root = { pay.activity.window.decorView }
        StartHarness.tapText(root(), "Crypto")
        StartHarness.tapText(root(), pay.activity.getString(R.string.page_withdraw__add_wallet_address__INT))

        pay.activity.findViewById<android.widget.EditText>(R.id.address_edit_view)!!.setText("0x5aaeb6053f3e94c9b9a09f33669435e7ef1beaed")
        pay.activity.findViewById<android.widget.EditText>(R.id.wallet_name_edit_view)!!.setText("Cold wallet")
        StartHarness.waitFor { pay.activity.findViewById<android.view.View>(R.id.add_address_button)!!.isEnabled }
        assertTrue(pay.activity.findViewById<android.view.View>(R.id.add_address_button)!!.isEnabled)
    }

    @Test
    fun aWalletNameOverThirtyCharactersNamesTheLimitOfThirty() {
        val (main, _) = startInternational("5550704", deposit = "50")
        val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        val root = { pay.activity.window.decorView }
        StartHarness.tapText(root(), "Crypto")
        StartHarness.tapText(root(), pay.activity.getString(R.string.page_withdraw__add_wallet_address__INT))

        pay.activity.findViewById<android.widget.EditText>(R.id.wallet_name_edit_view)!!.setText("a".repeat(31))
        awaitText(root, "Name characters over 31 30")
    }

    @Test
    fun aWithdrawalAddressIsCheckedSavedConfirmedAndPaidToWithThePin() {
        val (main, user) = startInternational("5550702", deposit = "50") // a deposit first: withdrawals need one
        val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        val root = { pay.activity.window.decorView }
        StartHarness.tapText(root(), "Crypto")
        StartHarness.tapText(root(), pay.activity.getString(R.string.page_withdraw__add_wallet_address__INT))
        val address = pay.activity.findViewById<android.widget.EditText>(R.id.address_edit_view)!!

        // An address its coin's validator refuses (USDT: an Ethereum address) is not taken.
        address.setText("0x5aaeb6053f3e94c9b9a09f33669435e7ef1beaeX")
        awaitText(root, "Please enter a valid crypto address")
        assertTrue(!pay.activity.findViewById<android.view.View>(R.id.add_address_button)!!.isEnabled)

        address.setText("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed")
        pay.activity.findViewById<android.widget.EditText>(R.id.wallet_name_edit_view)!!.setText("Cold wallet")
        StartHarness.waitFor { pay.activity.findViewById<android.view.View>(R.id.add_address_button)!!.isEnabled }
        pay.activity.findViewById<android.view.View>(R.id.add_address_button)!!.fingerTap()
        StartHarness.waitFor { server.crypto.wallets(user).isNotEmpty() }
        val saved = server.crypto.wallets(user).single()
        assertEquals("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed", saved.address)
        assertEquals("Cold wallet", saved.name)
        assertEquals("PENDING", saved.status)
        awaitText(root, pay.activity.getString(R.string.component_crypto_address_detail__resend))

        // Confirmed from the e-mail, the address is offered on the crypto withdraw page.
        server.crypto.confirmByEmail(user, saved.address)
        val again = StartHarness.after(pay) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        StartHarness.tapText(again.activity.window.decorView, "Crypto")
        awaitText({ again.activity.window.decorView }, "addr", match = { it.endsWith("(0...1BeAed)") })
        awaitText({ again.activity.window.decorView }, "Cold wallet", match = { it.startsWith("Cold wallet") })
        assertTrue(again.activity.findViewById<android.widget.CheckedTextView>(R.id.dropdown_btn)!!.compoundDrawables[0] != null) // the wallet picker's arrow
        awaitText({ again.activity.window.decorView }, "Amount USD")
        awaitText({ again.activity.window.decorView }, "fee", match = { it.contains("4.00000000 USDT") }) // the fastest network fee

        // The speed picker lists each speed with its fee; the slower one is picked.
        StartHarness.tapText(again.activity.window.decorView, again.activity.getString(R.string.p07_change_speed))
        // (the sheet is the shown bottom sheet: a request still loading may show the page's spinner dialog after it)
        StartHarness.waitFor { ShadowDialog.getShownDialogs().any { it is BottomSheetDialog && it.isShowing } }
        val speedSheet = ShadowDialog.getShownDialogs().last { it is BottomSheetDialog && it.isShowing }
        val sheet = { speedSheet.window!!.decorView }
        awaitText(sheet, "1.00000000 USDT")
        StartHarness.tapText(sheet(), again.activity.getString(R.string.page_payment__slower))
        awaitText({ again.activity.window.decorView }, "fee", match = { it.contains("1.00000000 USDT") })
        awaitText({ again.activity.window.decorView }, "1.00 USD") // the fee in the account's currency, at 1 USDT a dollar
        speedSheet.dismiss()

        // An amount over the balance shows why, and the Withdraw button stays off.
        val amount = again.activity.findViewById<android.widget.EditText>(R.id.amount)!!
        val button = again.activity.findViewById<android.view.View>(R.id.withdraw_button)!!
        amount.setText("60")
        awaitText({ again.activity.window.decorView }, "over", match = { it.startsWith("Amount exceeds your") && it.endsWith("USD 50.00") })
        assertTrue(!button.isEnabled)
        val off = fill(button)

        // The withdrawal, within the balance and the KYC tier's limit, is signed with the PIN and leaves the balance.
        amount.setText("10")
        awaitText({ again.activity.window.decorView }, "Crypto withdraw button 9.00000000 USDT") // 10 USD at 1 USDT each, less the fee
        assertEquals(null, amount.error)
        StartHarness.waitFor { button.isEnabled }
        assertTrue(button.isEnabled)
        // The button stands out from the white page, its label from it, and off it looks otherwise.
        val label = button.findViewById<android.widget.TextView>(R.id.text)!!.currentTextColor
        assertTrue(listOf(off, android.graphics.Color.WHITE, label).none { it == fill(button) })
        val pin = StartHarness.after(again) { again.tap(R.id.withdraw_button) }
        assertTrue(pin.activity.toString(), pin.activity is com.elnetia.android.melvario.WithdrawalPinActivity)
        pin.activity.findViewById<android.widget.EditText>(R.id.withdrawal_pin_input)!!.setText("1357")
        pin.tap(R.id.withdrawal_pin_submit)
        StartHarness.waitFor { pin.activity.isFinishing }
        val done = StartHarness.after(again) {
            it.controller.pause()
            shadowOf(it.activity).receiveResult(pin.activity.intent, shadowOf(pin.activity).resultCode, shadowOf(pin.activity).resultIntent)
            it.controller.resume()
        }
        assertTrue(done.activity is com.elnetia.android.brimetix.cryptoPay.CryptoPaySuccessActivity)
        assertTrue(done.texts().toString(), done.texts().contains("10.00"))
        awaitText({ done.activity.window.decorView }, "9.00000000 USDT") // the coins the address gets
        assertEquals(500_000L - 100_000L, user.balance)
        val paid = server.crypto.withdrawals(user).single()
        assertEquals("SLOWER" to "1", paid.speed to paid.fee.toPlainString())
    }
}
