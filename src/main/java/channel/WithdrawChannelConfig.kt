package channel

import app.data.lookup.PaymentSettingManager

/**
 * The withdraw channels of the market (tab position to "bank"/"mobilemoney") and their settings,
 * from the payment settings config, which is loaded when this is first used.
 */
object WithdrawChannelConfig {
    /** The app's one payment settings: the Me tab (which loads them again) and the Ghana deposit page read them too. */
    val manager = PaymentSettingManager().also { it.clearAll() }

    val settings = Settings()

    fun getWithdrawChannels(): Map<Int, String> = manager.getWithdrawValues()

    class Settings {
        fun isBankNewLabelEnabled(): Boolean = manager.isWithdrawNewLabelShown()
    }
}
