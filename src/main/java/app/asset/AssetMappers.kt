/*
 * Converts asset and bank records into PaymentItem entries for a selection list. Each item is
 * flagged as selected when its identifier equals the identifier passed in as the current
 * selection.
 */
package app.asset

import app.deposit3.BankInfo
import app.state3.PaymentItem
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.ChannelAsset

fun AssetData.AccountsBean.toBankAccountItem(
    selected: AssetData.AccountsBean?
): PaymentItem {
    // When selected is null, nothing is marked; otherwise only the account whose id equals
    // selected.id is flagged.
    return PaymentItem.BankAccount(
        id = id,
        bankName = bankName,
        bankIconUrl = bankIconUrl,
        bankAccountNumber = accountNumber,
        isSelected = selected != null && id == selected.id
    )
}

/**
 * selectedChannel is compared by equality with channelSendName, so it must be that same send name
 * to match.
 */
fun ChannelAsset.Channel.toChannelItem(selectedChannel: Any?): PaymentItem {
    return PaymentItem.MomoChannel(
        id = channelSendName,
        channelDisplayName = channelShowName,
        channelIconUrl = channelIconUrl,
        isSelected = channelSendName == selectedChannel
    )
}

fun BankInfo.toAssetItem(selectedBankCode: Any?): PaymentItem? {
    val bankCode = this.bankCode
    // Banks without a bank code yield null, so callers get a nullable item and must drop these
    // entries.
    if (bankCode == null) return null
    return PaymentItem.Bank(
        id = bankCode,
        bankName = bankName,
        bankIconUrl = bankIconUrl,
        isSelected = bankCode == selectedBankCode
    )
}
