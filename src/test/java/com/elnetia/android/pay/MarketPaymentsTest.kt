package com.elnetia.android.pay

import com.elnetia.android.start.fingerTap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.dorrimex.android.common_ui.widgets.SmsInputView
import com.elnetia.android.account.AccountRegisterFragment
import com.elnetia.android.account.SetPasswordFragment
import com.elnetia.feature.otp.OtpMethodSelectorFragment
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import app.service.ApiServices
import app.util.Router
import com.elnetia.android.activity.ChangeRegionActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.MedialOtherActivity
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.basepay.ui.CommonDepositActivity
import com.elnetia.android.basepay.ui.TzDepositActivity
import com.elnetia.android.basepay.ui.CommonMobileMoneyWithdrawActivity
import com.elnetia.android.basepay.ui.TzWithdrawActivity
import com.elnetia.android.ghpay.GhDepositActivity
import com.elnetia.android.ghpay.MultiChannelOnlineWithdrawActivity
import com.elnetia.android.gp.R
import com.elnetia.android.settings.SettingsActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.android.transaction.KeDepositActivity
import com.elnetia.ntespm.socket.SocketPushManager
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import route.RouteFactory
import java.time.Duration

/**
 * The markets' own payment pages, after the settings' Region row switched the site to the market:
 * Ghana's withdrawal to mobile money and deposit by mobile money (its ID re-verification asked when the review wants it),
 * Tanzania's and Uganda's mobile-money withdrawals within the market's limits, Kenya's M-Pesa deposit with its bonus line,
 * Tanzania's and Uganda's mobile-money deposits (Zambia's page is Uganda's); a new person's sign-up in Kenya after the switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class], qualifiers = "h1000dp") // a screen on which the whole region list shows
class MarketPaymentsTest {
    private val server = StartHarness.server()

    /** Back on the Nigerian site, with the socket push on it again, as Main opens it. */
    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(ApplicationProvider.getApplicationContext(), "ng")
        SocketPushManager.getInstance().init(CountryManager.getCountryIdFor("ng"), "", "")
    }

    /** The region switched to the country (switchRegion); then an account of that market signs in. */
    private fun switchRegionAndSignIn(country: String, phone: String, balance: Long): Pair<StartHarness.Screen, stubserver.Accounts.Account> {
        switchRegion(StartHarness.startSignedIn("0803" + phone.takeLast(7), 0).first, country)
        val user = server.accounts.open(phone, "secret-1", balance, CountryManager.getCountryCode())
        val start = StartHarness.startToMain()
        val login = StartHarness.off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId)
        return start to user
    }

    /**
     * From the Me tab's settings (whose region row names Nigeria), the Region row, tapped by its
     * words, switches to the country, which logs out and relaunches the app.
     */
    private fun switchRegion(main: StartHarness.Screen, country: String) {
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val settings = StartHarness.after(me) { it.tap(R.id.settings) }
        assertTrue(settings.activity is SettingsActivity)
        assertEquals("Nigeria", settings.activity.findViewById<TextView>(R.id.country)!!.text.toString())
        val regions = StartHarness.after(settings) { StartHarness.tapText(it.activity.window.decorView, "Change Region") }
        assertTrue(regions.activity is ChangeRegionActivity)
        StartHarness.tapText(regions.activity.window.decorView, country)
        val deadline = System.currentTimeMillis() + 20_000
        while (!regions.activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(country, java.util.Locale("", CountryManager.getCountryCode()).displayCountry)
    }

    private fun selectTab(tabs: TabLayout, text: String) {
        StartHarness.waitFor { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text.toString() == text } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == text }.select()
    }

    @Test
    fun inGhanaTheWithdrawLinkOpensGhanasPageWhichWithdrawsToMobileMoney() {
        val (main, user) = switchRegionAndSignIn("Ghana", "0241230002", 50_000_000)
        val page = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        assertTrue(page.activity.toString(), page.activity is MultiChannelOnlineWithdrawActivity)
        selectTab(page.activity.findViewById(R.id.tab_container)!!, "Mobile money")
        StartHarness.waitFor { page.activity.findViewById<View>(R.id.mobile_money_amount)?.isShown == true }
        assertEquals(user.username, page.activity.findViewById<TextView>(R.id.mobile_money_phone)!!.text.toString())

        page.activity.findViewById<EditText>(R.id.mobile_money_amount)!!.setText("1500")
        page.tap(R.id.mobile_money_withdraw)
        StartHarness.awaitText({ page.activity.window.decorView }, "Your withdrawal has been submitted.")
        assertEquals(35_000_000L, user.balance)
        assertEquals("momo", server.payments.trades(user).single().channel)
    }

    @Test
    fun inTanzaniaTheWithdrawLinkOpensTheMobileMoneyPageWhichWithdrawsWithinTheMarketsLimits() {
        val (main, user) = switchRegionAndSignIn("Tanzania", "0712340005", 50_000_000)
        val page = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        assertTrue(page.activity.toString(), page.activity is TzWithdrawActivity)
        refusesMoreThanTheMaximum(page, "Maximum per transaction is TSh 3,000,000.00")

        // 2,000 of the 5,000 go after the confirmation, which checks that the phone is online before it asks the server.
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        page.tap(R.id.next)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.confirm)!!.fingerTap()
        StartHarness.waitFor { user.balance == 30_000_000L }
        assertEquals(30_000_000L, user.balance)
        // The accepted request ends on the withdrawal's success page.
        StartHarness.waitFor { shadowOf(page.activity).peekNextStartedActivity() != null }
        val result = StartHarness.after(page) {}
        assertTrue(result.activity.toString(), result.activity is TransactionSuccessActivity)
        StartHarness.awaitTexts(result.activity, "Withdrawal request submitted")
        assertFalse(StartHarness.texts(result.activity.window.decorView).contains("Deposit successful"))
    }

    @Test
    fun inUgandaTheWithdrawLinkOpensTheMobileMoneyPageWithTheMarketsLimits() {
        val (main, _) = switchRegionAndSignIn("Uganda", "0752340006", 50_000_000)
        val page = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        assertTrue(page.activity.toString(), page.activity is CommonMobileMoneyWithdrawActivity)
        refusesMoreThanTheMaximum(page, "Maximum per transaction is USh 5,000,000.00")
        // The account's number, the withdrawable balance and Withdraw lie inside the window; the operator is named as the deposit names it.
        val window = page.activity.window.decorView
        listOf(R.id.withdraw_phone, R.id.withdrawable_balance, R.id.next).forEach { id ->
            val view = page.activity.findViewById<View>(id)!!
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            assertTrue("${view.resources.getResourceEntryName(id)} at ${at[1]}+${view.height} of ${window.height}",
                view.isShown && view.height > 0 && at[1] >= 0 && at[1] + view.height <= window.height)
        }
        assertTrue(page.activity.findViewById<TextView>(R.id.withdraw_phone)!!.text.isNotEmpty())
        assertTrue(page.activity.findViewById<TextView>(R.id.withdrawable_balance)!!.text.isNotEmpty())
        StartHarness.awaitText({ window }, "Airtel Money")
        assertFalse(page.activity.findViewById<View>(R.id.loading)!!.isShown)
        assertEquals("Airtel Money", page.activity.findViewById<TextView>(R.id.channel)!!.text.toString())
        // The info icon by the withdrawable balance opens the server's hint; the ad banner, with no ad, stays hidden.
        assertFalse(page.activity.findViewById<View>(R.id.withdraw_banner)!!.isShown)
        page.tap(R.id.withdrawable_balance_hint)
        StartHarness.awaitText({ ShadowDialog.getLatestDialog()!!.window!!.decorView }, "You can withdraw your whole balance.")
    }

    /** A number that holds Airtel's prefix 075 only inside it (0772075...) is no Airtel number: the page finds no operator. */
    @Test
    fun inUgandaANumberWithAirtelsPrefixOnlyInsideItFindsNoOperator() {
        val (main, _) = switchRegionAndSignIn("Uganda", "0772075010", 50_000_000)
        val page = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        assertTrue(page.activity.toString(), page.activity is CommonMobileMoneyWithdrawActivity)
        StartHarness.awaitText({ page.activity.window.decorView }, "Something went wrong, please try again")
        assertFalse(page.activity.findViewById<TextView>(R.id.channel)!!.text.toString() == "Airtel Money")
    }

    /** A withdrawal within Zambia's limits that the server refuses (below its 1,000) ends on the server's message. */
    @Test
    fun inZambiaAWithdrawalTheServerRefusesShowsTheServersMessage() {
        val (main, user) = switchRegionAndSignIn("Zambia", "0972340009", 50_000_000)
        val page = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        assertTrue(page.activity.toString(), page.activity is CommonMobileMoneyWithdrawActivity)
        StartHarness.awaitText({ page.activity.window.decorView }, "Airtel Money")
        page.activity.findViewById<EditText>(R.id.amount)!!.setText("500")
        StartHarness.waitFor { page.activity.findViewById<View>(R.id.next)!!.isEnabled }
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        page.tap(R.id.next)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.confirm)!!.fingerTap()
        StartHarness.awaitText({ ShadowDialog.getLatestDialog()!!.window!!.decorView }, "The amount must be between 1,000 and 9,999,999.")
        assertEquals(50_000_000L, user.balance)
    }

    /** The page refuses more than the market's maximum (its message, Withdraw off) and takes 2,000, within its limits. */
    private fun refusesMoreThanTheMaximum(page: StartHarness.Screen, maximum: String) {
        val field = { page.activity.findViewById<EditText>(R.id.amount) ?: page.activity.findViewById(R.id.amount_input) }
        StartHarness.waitFor { field()?.isShown == true }
        field()!!.setText("9000000")
        StartHarness.awaitText({ page.activity.window.decorView }, maximum)
        assertFalse(page.activity.findViewById<View>(R.id.next)!!.isEnabled)

        field()!!.setText("2000")
        StartHarness.waitFor { page.activity.findViewById<View>(R.id.next)!!.isEnabled }
        assertTrue(page.activity.findViewById<View>(R.id.next)!!.isEnabled)
    }

    @Test
    fun inGhanaTheMeTabsDepositOpensGhanasPageWhichDepositsByMobileMoney() {
        val (main, user) = switchRegionAndSignIn("Ghana", "0241230004", 0)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val pay = StartHarness.after(me) { it.tap(R.id.deposit) }
        assertTrue(pay.activity.toString(), pay.activity is GhDepositActivity)
        selectTab(pay.activity.findViewById(R.id.deposit_tab)!!, "Mobile money")
        StartHarness.awaitTexts(pay.activity, "MTN Mobile Money")
        // The account's name check asks for nothing: no KYC dialog covers the page.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && StartHarness.findText(it.window!!.decorView, "KYC verification") != null })
        // The page deposits from the account's own number, which it shows, so it goes on without asking about another number.
        assertEquals("(+233) 02*****004", pay.activity.findViewById<TextView>(R.id.login_number)!!.text.toString())
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("200")
        val waiting = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(waiting.activity.toString(), waiting.activity is MedialOtherActivity)

        // The payer approves on the phone, then tells the page it is done.
        server.payments.approveOnPhone(server.payments.trades(user).single())
        val result = StartHarness.after(waiting) { it.tap(R.id.completed) }
        StartHarness.awaitTexts(result.activity, "Deposit successful", "MTN Mobile Money")
        assertEquals(2_000_000L, user.balance)
    }

    @Test
    fun inGhanaTheDepositPageAsksAnAccountWhoseReviewWantsItsIdAgainToVerifyIt() {
        val (main, user) = switchRegionAndSignIn("Ghana", "0241230007", 0)
        server.verify.setCertStatus(user, 370)
        val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.DEPOSIT)) }
        assertTrue(pay.activity.toString(), pay.activity is GhDepositActivity)
        val fragments = (pay.activity as GhDepositActivity).supportFragmentManager
        StartHarness.waitFor { fragments.findFragmentByTag("IdReVerificationDialog") != null }
        assertTrue((fragments.findFragmentByTag("IdReVerificationDialog") as androidx.fragment.app.DialogFragment).dialog!!.isShowing)
    }

    @Test
    fun inKenyaTheDepositLinkOpensKenyasPageWithTheMpesaPaybillAndItsBonusLine() {
        val configs = server.configs
        configs.set("pocket", "application", "deposit.bounty.quickInput", "{\"quickInputItems\":[{\"line\":1,\"amount\":20000000}]}")
        configs.set("pocket", "application", "deposit.bounty.range", "[{\"lower\":10000000,\"upper\":50000000,\"amount\":500000}]")
        try {
            val (main, user) = switchRegionAndSignIn("Kenya", "0712300003", 0)
            val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.DEPOSIT)) }
            assertTrue(pay.activity.toString(), pay.activity is KeDepositActivity)
            // Its tabs, with the stand-in's threshold and pay hints for the market, none set by the test.
            val tabs = pay.activity.findViewById<TabLayout>(R.id.deposit_tab)!!
            StartHarness.waitFor { tabs.tabCount == 2 }
            assertEquals(listOf("Mobile money", "Paybill"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            StartHarness.awaitTexts(pay.activity, "Approve the M-Pesa request on your phone.")
            // Its back and help controls show a mark.
            assertTrue(listOf(R.id.back, R.id.deposit_help_center_btn).all { pay.activity.findViewById<android.widget.ImageView>(it)!!.drawable != null })
            // Mobile money: the M-Pesa request goes to the account's number, shown once, with the amount to top up.
            StartHarness.awaitTexts(pay.activity, user.username, "Free deposit for KSh threshold or more 1,000", "Top up now")
            assertEquals(1, StartHarness.texts(pay.activity.window.decorView).count { it == user.username })

            selectTab(pay.activity.findViewById(R.id.deposit_tab)!!, "Paybill")
            // The bonus line: a deposit of 2,000 is credited 2,050; from 1,000 the M-Pesa charges are refunded.
            val offers = StartHarness.awaitText({ pay.activity.window.decorView }, "KES prefix 2050") { it.contains("KES prefix 2050") }.text.toString()
            assertTrue(offers, offers.contains("Free deposit for KSh threshold or more 1,000"))

            selectTab(pay.activity.findViewById(R.id.deposit_tab)!!, "Mobile money")
            StartHarness.waitFor { pay.activity.findViewById<View>(R.id.mobile_money_amount)?.isShown == true }
            pay.activity.findViewById<EditText>(R.id.mobile_money_amount)!!.setText("200")
            val waiting = StartHarness.after(pay) { it.tap(R.id.mobile_money_deposit) }
            assertTrue(waiting.activity.toString(), waiting.activity is MedialOtherActivity)
            assertEquals(2_000_000L, server.payments.trades(user).single().amount)
        } finally {
            listOf("deposit.bounty.quickInput", "deposit.bounty.range").forEach { configs.set("pocket", "application", it, null) }
        }
    }

    /** A quick amount that no range of the config covers is offered with its own bonus: a deposit of 6,000 is credited 6,100. */
    @Test
    fun inKenyaThePaybillOffersAQuickAmountOutsideEveryRangeWithItsOwnBonus() {
        val configs = server.configs
        configs.set("pocket", "application", "deposit.bounty.quickInput", "{\"quickInputItems\":[{\"line\":1,\"amount\":20000000},{\"line\":1,\"amount\":60000000,\"bounty\":1000000}]}")
        configs.set("pocket", "application", "deposit.bounty.range", "[{\"lower\":10000000,\"upper\":50000000,\"amount\":500000}]")
        try {
            val (main, _) = switchRegionAndSignIn("Kenya", "0712300005", 0)
            val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.DEPOSIT)) }
            assertTrue(pay.activity.toString(), pay.activity is KeDepositActivity)
            selectTab(pay.activity.findViewById(R.id.deposit_tab)!!, "Paybill")
            val offers = StartHarness.awaitText({ pay.activity.window.decorView }, "KES prefix 6100") { it.contains("KES prefix 6100") }.text.toString()
            assertTrue(offers, offers.contains("KES prefix 2050"))
        } finally {
            listOf("deposit.bounty.quickInput", "deposit.bounty.range").forEach { configs.set("pocket", "application", it, null) }
        }
    }

    @Test
    fun aNewPersonWhoSwitchesTheRegionToKenyaRegistersThereAndTheMeTabsDepositOpensKenyasPage() {
        // The Me tab shows its gear only to a signed-in account: the person signs in first, as a user must.
        switchRegion(StartHarness.startSignedIn("08030309010", 0).first, "Kenya")
        // The relaunched app: Results asks for the log-in, whose register link signs the number up with a password and the SMS code.
        val main = StartHarness.startToMain()
        val system = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        StartHarness.launch(system.nextStartedActivity)
        StartHarness.waitFor { system.peekNextStartedActivity() != null }
        val auth = StartHarness.launch(system.nextStartedActivity) as FragmentActivity
        val shown = { auth.supportFragmentManager.findFragmentById(android.R.id.content) }
        auth.findViewById<View>(R.id.register)!!.fingerTap()
        StartHarness.waitFor { shown() is AccountRegisterFragment }
        auth.findViewById<EditText>(R.id.mobile)!!.setText("0712309010")
        auth.findViewById<View>(R.id.next)!!.fingerTap()
        StartHarness.waitFor { shown() is SetPasswordFragment }
        auth.findViewById<PasswordEditText>(R.id.password)!!.passwordView.setText("Secret123")
        auth.findViewById<View>(R.id.create)!!.fingerTap()
        StartHarness.waitFor { shown() is OtpMethodSelectorFragment }
        StartHarness.awaitTexts(auth, "SMS")
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(0).fingerTap()
        StartHarness.waitFor { shown() is OtpVerifyFragment }
        (auth.findViewById<SmsInputView>(R.id.sms)!!.getChildAt(0) as EditText).setText(server.accounts.lastOtp("0712309010"))
        StartHarness.waitFor { auth.isFinishing }
        assertEquals("ke", server.accounts.find("0712309010")!!.country)

        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val pay = StartHarness.after(me) { it.tap(R.id.deposit) }
        assertTrue(pay.activity.toString(), pay.activity is KeDepositActivity)
        StartHarness.awaitTexts(pay.activity, "Mobile money", "Paybill", "Approve the M-Pesa request on your phone.", "0712309010")
        assertTrue(pay.activity.findViewById<View>(R.id.mobile_money_amount)!!.isShown)
    }

    /** Deposits 200 by mobile money on the page the Me tab's Deposit opens, once the payer approves it on the phone. */
    private fun depositByMobileMoney(main: StartHarness.Screen, user: stubserver.Accounts.Account, page: Class<*>, operator: String) {
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val pay = StartHarness.after(me) { it.tap(R.id.deposit) }
        assertTrue(pay.activity.toString(), page.isInstance(pay.activity))
        assertTrue(StartHarness.awaitTexts(pay.activity, "Mobile money", operator).contains(operator))
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("200")
        val waiting = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(StartHarness.texts(waiting.activity.window.decorView).toString(), waiting.activity is MedialOtherActivity)
        server.payments.approveOnPhone(server.payments.trades(user).single())
        val result = StartHarness.after(waiting) { it.tap(R.id.completed) }
        assertTrue(StartHarness.awaitTexts(result.activity, "Deposit successful", operator).contains(operator))
        assertEquals(2_000_000L, user.balance)
    }

    @Test
    fun inTanzaniaTheMeTabsDepositPaysThroughTheOperatorsOfTheMarket() {
        val (main, user) = switchRegionAndSignIn("Tanzania", "0712300007", 0)
        depositByMobileMoney(main, user, TzDepositActivity::class.java, "Tigo Pesa")
    }

    @Test
    fun inUgandaTheMeTabsDepositPaysThroughTheOperatorOfTheAccountsNumber() {
        val (main, user) = switchRegionAndSignIn("Uganda", "0752300008", 0)
        depositByMobileMoney(main, user, CommonDepositActivity::class.java, "Airtel Money")
    }
}
