/*
 * Extends the config bundle source with payment settings exposed as Flows. Channel lists,
 * enablement and amount ranges are given per TransactionType, alongside region fee config, pay
 * hint, bank amount limit and two name-to-boolean flag maps. Only the fetched configs and ranges
 * are wrapped in Result; lists, maps and booleans arrive bare.
 */
package app.config.repository;

import android.util.Range;

import com.elnetia.android.data.PayHintData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import app.deposit3.TransactionType;

import app.withdrawal.AmountLimit;
import app.withdrawal.WithdrawalFeeConfig;

import com.dorrimex.android.common.util.Result;

import kotlinx.coroutines.flow.Flow;

public interface PaymentConfigRepository extends ConfigRepository {
  Flow<List<String>> getAvailableChannels(TransactionType transactionType);

  Flow<Result<WithdrawalFeeConfig>> getRegionConfig();

  Flow<Result<PayHintData.PayHintEntity>> getPayHint();

  Flow<Map<String, Boolean>> getFeatureFlags();

  Flow<Boolean> isEnabled(TransactionType transactionType);

  Flow<Result<AmountLimit>> getBankConfig();

  Flow<Result<Range<BigDecimal>>> getLimitRange(TransactionType transactionType);

  Flow<Map<String, Boolean>> getFeatureToggles();
}
