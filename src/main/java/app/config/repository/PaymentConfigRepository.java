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

import sv.i_2;

/**
 * Payment settings on top of the shared config bundle. Several calls are keyed by transaction
 * type.
 */
public interface PaymentConfigRepository extends ConfigRepository {
  i_2<List<String>> getAvailableChannels(TransactionType transactionType);

  i_2<Result<WithdrawalFeeConfig>> getRegionConfig();

  i_2<Result<PayHintData.PayHintEntity>> getPayHint();

  i_2<Map<String, Boolean>> getFeatureFlags();

  i_2<Boolean> isEnabled(TransactionType transactionType);

  i_2<Result<AmountLimit>> getBankConfig();

  /**
   * The minimum and maximum amount as one BigDecimal range, wrapped in a Result.
   */
  i_2<Result<Range<BigDecimal>>> getLimitRange(TransactionType transactionType);

  i_2<Map<String, Boolean>> getFeatureToggles();
}
