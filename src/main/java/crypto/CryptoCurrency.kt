/*
 * Lists the supported cryptocurrencies with their ticker code, icon and optional network, and
 * picks localized texts for each currency. Entries on the ERC-20 network get the ERC-20 wording
 * and all other entries get the generic wording. The currency is inserted as the format argument
 * through toString, which returns the code.
 */
package crypto

import android.content.Context
import androidx.annotation.DrawableRes
import com.elnetia.android.gp.R

enum class CryptoCurrency(
    val code: String,
    @DrawableRes val iconRes: Int,
    private val network: CryptoNetwork? = null
) {
    BTC("BTC", R.drawable.ic_btc),
    ETH("ETH", R.drawable.ic_eth, CryptoNetwork.Erc20Network),
    BCH("BCH", R.drawable.ic_bch),
    USDT("USDT", R.drawable.ic_usdt, CryptoNetwork.Erc20Network),
    USDC("USDC", R.drawable.ic_usdc, CryptoNetwork.Erc20Network),
    BNB("BNB", R.drawable.ic_bnb),
    LTC("LTC", R.drawable.ic_ltc),
    UNDEFINED("", R.drawable.icon_play);

    /**
     * For example, USDT has Erc20Network, so it uses the ERC-20 string with "USDT" as its
     * argument; BTC has no network and uses the generic string.
     */
    fun getDepositDescription(context: Context): String {
        return if (network == CryptoNetwork.Erc20Network) {
            context.getString(
                R.string.page_payment_crypto__crypto_deposit_top_section_decription_eth_usdt_vcrypto,
                this
            )
        } else {
            context.getString(
                R.string.page_payment_crypto__crypto_deposit_top_section_decription_vcrypto,
                this
            )
        }
    }

    fun getAddressNote(context: Context): String {
        return if (network == CryptoNetwork.Erc20Network) {
            context.getString(
                R.string.component_crypto_address_detail__edit_address_note_eth_usdt_vcrypto,
                this
            )
        } else {
            context.getString(
                R.string.component_crypto_address_detail__edit_address_note_vcrypto,
                this
            )
        }
    }

    override fun toString(): String {
        return code
    }

    companion object {
        /**
         * Matches the code exactly, case included, so null or an unrecognized value such as
         * lowercase "btc" yields UNDEFINED.
         */
        fun fromCode(code: String?): CryptoCurrency {
            return when (code) {
                BTC.code -> BTC
                ETH.code -> ETH
                BCH.code -> BCH
                USDT.code -> USDT
                USDC.code -> USDC
                BNB.code -> BNB
                LTC.code -> LTC
                else -> UNDEFINED
            }
        }
    }

    /**
     * Erc20Network is a singleton object, so the equality checks above match it by identity.
     */
    sealed class CryptoNetwork(private val name: String) {
        object Erc20Network : CryptoNetwork("ERC-20")
    }
}
