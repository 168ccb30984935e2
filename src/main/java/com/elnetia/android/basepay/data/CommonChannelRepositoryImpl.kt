/*
 * Finds the payment channels that apply to the current user, by phone number or by channel name,
 * from a channel list loaded locally for one country code. Before either lookup it fetches phone
 * prefix config once and copies each matching entry's prefixes onto the channels with the same
 * payChId, replacing the stored list. getCurrentChannels picks the lookup by country code: an
 * account phone number for some countries, the first mobile money channel name from asset data for
 * another. Deposit and withdraw channel lists are passed straight through to the network data
 * source.
 */
package com.elnetia.android.basepay.data

import com.elnetia.android.basepay.data.extension.getPhonePrefixDataList
import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.config.data.PhonePrefixData
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.ChannelAsset
import app.api2.PaymentApiService
import app.util3.Outcome2
import com.dorrimex.android.common.util.Result
import commonconfigs.CommonConfigsApi
import data.source.AccountInfoSource
import data.source.PaymentChannelSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import java.util.Locale

class CommonChannelRepositoryImpl(
    private val countryCode: String,
    private val pocketApiService: PaymentApiService,
    private val accountInfoRepository: AccountInfoSource,
    localPayChannelDataSource: LocalPayChannelDataSource,
    private val networkPayChannelDataSource: NetworkPayChannelDataSource,
    private val commonConfigsUseCase: CommonConfigsApi,
) : PaymentChannelSource {
    /**
     * Read once at construction; after that it changes only when prefix config is merged in.
     */
    private var channelList: List<PaymentChannel> =
        localPayChannelDataSource.getChannelList(countryCode)
    /**
     * Null means prefix config has not been merged yet; it stays null when a fetch yields no data,
     * so the next lookup tries again.
     */
    private var phonePrefixDataList: List<PhonePrefixData>? = null

    /**
     * Any failed response or thrown exception becomes null, which the caller turns into an empty
     * channel list.
     */
    private suspend fun getAssetData(): AssetData? = withContext(Dispatchers.IO) {
        try {
            val response = pocketApiService.getAssetData(4, 1)
            if (response.isSuccessful) response.data else null
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun initIfPhonePrefixDataNeed() {
        // Skips the fetch once any prefix list, even an empty one, has been stored.
        if (phonePrefixDataList != null) return

        // collectLatest suspends until the flow completes, so every lookup that calls this waits
        // for the config fetch to finish.
        commonConfigsUseCase.getPhonePrefixDataList().collectLatest { result ->
            when (result) {
                is Result.Success -> {
                    phonePrefixDataList = result.data?.toList()?.also { prefixDataList ->
                        // Attach the configured phone prefixes to the matching channels
                        channelList = channelList.map { channel ->
                            val configData = prefixDataList.firstOrNull {
                                // The first config entry with the same payChId and a non-null
                                // prefix list wins; later duplicates are ignored.
                                channel.payChId == it.payChId && it.prefixes != null
                            }
                            if (configData != null) {
                                // Null prefix elements are dropped, so startsWith never receives
                                // null.
                                channel.copy(prefixes = configData.prefixes?.filterNotNull() ?: emptyList())
                            } else {
                                channel
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override suspend fun getChannelsByChannelName(channelName: String): List<PaymentChannel> {
        if (channelName.isEmpty()) {
            return emptyList()
        }
        // make sure phonePrefixDataList is filled
        initIfPhonePrefixDataNeed()

        return buildList {
            channelList.forEach {
                // Matches when the channel name appears anywhere in the given name, ignoring case,
                // so "Airtel Money" selects a channel named "airtel"; empty names are skipped
                // because they would match everything.
                if (it.name.isNotEmpty() && channelName.contains(it.name, ignoreCase = true)) {
                    add(it)
                }
            }
        }
    }

    override suspend fun getChannelsByPhone(phone: String): List<PaymentChannel> {
        // This checks the list before prefixes are merged, so an empty local list returns early
        // without fetching config.
        if (phone.isEmpty() || channelList.isEmpty()) {
            return emptyList()
        }
        // make sure phonePrefixDataList is filled
        initIfPhonePrefixDataNeed()

        // Pad numbers shorter than 10 digits with leading zeros
        val originalPhone =
            if (phone.length < 10) String.format(Locale.ROOT, "%010d", phone.toInt())
            else phone

        return buildList {
            channelList.forEach {
                // A prefix matches only at the start of the padded number.
                if (it.prefixes.any { path -> originalPhone.startsWith(path) }) {
                    add(it)
                }
            }
        }
    }

    override suspend fun getCurrentChannels(): List<PaymentChannel> {
        when (countryCode) {
            "zm", "ug" -> {
                val phone = accountInfoRepository.getAccountInfo()?.phone ?: return emptyList()
                return getChannelsByPhone(phone)
            }

            "tz" -> {
                val assetData = getAssetData() ?: return emptyList()
                // An empty name here makes getChannelsByChannelName return an empty list.
                val channelName = assetData.mobileMoneys.firstOrNull()?.channel ?: ""
                return getChannelsByChannelName(channelName)
            }

            else -> return emptyList()
        }
    }

    override suspend fun getSupportedDepositChannelList(): Outcome2<ChannelAsset> {
        return networkPayChannelDataSource.getDepositChannels()
    }

    override suspend fun getSupportedWithdrawChannelList(): Outcome2<ChannelAsset> {
        return networkPayChannelDataSource.getWithdrawChannels()
    }
}
