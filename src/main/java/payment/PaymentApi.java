/*
 * Declares the payment operations the app calls. Deposit and withdrawal lookups come back as Flows
 * of Result, and nine of them take a MarkerType. Coroutine-style calls take a Continuation and
 * return Object, and a single bet call returns an RxJava Observable. For each of the nine
 * MarkerType lookups, the nested PaymentApiDefaults has a variant that can fall back to
 * MarkerType.NoneMarker.INSTANCE before calling the same method on the PaymentApi it is given.
 */
package payment;

import com.dorrimex.android.common.util.Result;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BankAsset;
import com.elnetia.android.data.CydaNexData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.data.CheckNeedOTPResult;
import com.elnetia.android.data.WithDrawInfo;
import com.elnetia.android.brimetix.data.DepositHistoryStatusData;
import com.elnetia.android.payment.common.data.dto.PostCydaNexAdditionalRequest;
import com.elnetia.android.payment.withdraw.data.dto.WithdrawRequest;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.model.SportBet;

import io.reactivex.Observable;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import app.deposit3.DepositPhase;
import app.util3.MarkerType;
import app.util3.Outcome2;

public interface PaymentApi {

    /**
     * Every MarkerType lookup below has a matching helper in PaymentApiDefaults, so changing one
     * of these signatures also means changing that helper's call.
     */
    Flow<Result<DepositPhase>> getFirstDepositState(
            MarkerType markerType
    );

    Flow<Result<AssetData>> getDepositMomoSavedAssets(
            MarkerType markerType
    );

    Flow<Result<ChannelAsset>> getWithdrawMomoSupportChannels(
            MarkerType markerType
    );

    Flow<Result<AssetsInfo>> getAssetsInfo(
            MarkerType markerType
    );

    Flow<Result<AssetData>> getWithdrawMomoSavedAssets(
            MarkerType markerType
    );

    Flow<Result<ChannelAsset>> getDepositMomoSupportChannels(
            MarkerType markerType
    );

    Flow<Result<AssetData>> getWithdrawBankSavedAssets(
            MarkerType markerType
    );

    Flow<Result<BankAsset>> getWithdrawSupportBanks(
            MarkerType markerType
    );

    Flow<Result<WithDrawInfo>> getWithdrawableBalanceInfo(
            MarkerType markerType
    );

    void setPaymentListener(
            CoroutineScope scope
    );

    /**
     * Takes a bank code and account number rather than a MarkerType, and emits the reference as a
     * String wrapped in Result.
     */
    Flow<Result<String>> getTradeReference(
            String bankCode,
            String bankAccNum
    );

    /**
     * Takes a device key and a session key and emits a CheckNeedOTPResult wrapped in Result, like
     * the Flow lookups.
     */
    Flow<Result<CheckNeedOTPResult>> checkNeedOtp(
            String devicekey,
            String sessionKey
    );

    /**
     * Under the Kotlin coroutine convention, the BaseResponse<CydaNexResponse> is delivered
     * through the continuation, and the Object return is either that value or a suspension marker.
     */
    Object postCydaNexAdditional(
            PostCydaNexAdditionalRequest request,
            Continuation<? super BaseResponse<CydaNexResponse>> continuation
    );

    /**
     * Retrieves the deposit history status.
     */
    Object getDepositHistoryStatus(
            Continuation<? super Outcome2<DepositHistoryStatusData>> continuation
    );

    /**
     * Has the same continuation shape, but the value it delivers is Outcome2<SportBet> rather than
     * a BaseResponse.
     */
    Object placeSportBet(
            int paymentType,
            String depositParam,
            int bizType,
            String orderNo,
            String merchantName,
            Continuation<? super Outcome2<SportBet>> continuation
    );

    /**
     * Unlike placeSportBet, this takes needOtp and no order number or merchant name.
     */
    Observable<BaseResponse<SportBet>> placeBet(
            int paymentType,
            String depositParam,
            int bizType,
            boolean needOtp
    );

    /**
     * Names the asset to remove only by payment type, and the response payload is typed as plain
     * Object.
     */
    Object removeSavedAsset(
            int paymentType,
            Continuation<? super BaseResponse<Object>> continuation
    );

    /**
     * Takes a trade id and delivers CydaNexData, whereas postCydaNexAdditional and submitWithdraw
     * deliver CydaNexResponse.
     */
    Object createCydaNex(
            String tradeId,
            Continuation<? super BaseResponse<CydaNexData>> continuation
    );

    /**
     * Shares its BaseResponse<CydaNexResponse> result type with postCydaNexAdditional.
     */
    Object submitWithdraw(
            WithdrawRequest request,
            Continuation<? super BaseResponse<CydaNexResponse>> continuation
    );

    // Default-argument helpers: bit 0 of the mask substitutes the default marker.
    public static final class PaymentApiDefaults {
        /**
         * The trailing obj must be null; a non-null value throws UnsupportedOperationException
         * before the mask is read. With mask 1, or any odd mask, the marker becomes
         * MarkerType.NoneMarker.INSTANCE. With mask 0 the caller's marker is passed on unchanged,
         * even when it is null.
         */
        public static Flow getAssetsInfoDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAssetsInfo");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            // The helper only chooses the argument; the result is whatever Flow the instance's
            // getAssetsInfo returns, typed raw here.
            return paymentApi.getAssetsInfo(markerType);
        }

        /**
         * Uses the same null check and mask rule as getAssetsInfoDefault and delegates to
         * getDepositMomoSavedAssets.
         */
        public static Flow getDepositMomoSavedAssetsDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDepositMomoSavedAssets");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getDepositMomoSavedAssets(markerType);
        }

        public static Flow getDepositMomoSupportChannelsDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDepositMomoSupportChannels");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getDepositMomoSupportChannels(markerType);
        }

        /**
         * With mask 2, bit 0 is clear (2 & 1 = 0), so the given marker reaches
         * getFirstDepositState unchanged.
         */
        public static Flow getFirstDepositStateDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFirstDepositState");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getFirstDepositState(markerType);
        }

        /**
         * Same pattern, delegating to getWithdrawBankSavedAssets; only the delegated method
         * differs from the other helpers.
         */
        public static Flow getWithdrawBankSavedAssetsDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWithdrawBankSavedAssets");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getWithdrawBankSavedAssets(markerType);
        }

        public static Flow getWithdrawMomoSavedAssetsDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWithdrawMomoSavedAssets");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getWithdrawMomoSavedAssets(markerType);
        }

        public static Flow getWithdrawMomoSupportChannelsDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWithdrawMomoSupportChannels");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getWithdrawMomoSupportChannels(markerType);
        }

        /**
         * Same pattern, delegating to getWithdrawSupportBanks; any odd mask substitutes the
         * default marker.
         */
        public static Flow getWithdrawSupportBanksDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWithdrawSupportBanks");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getWithdrawSupportBanks(markerType);
        }

        /**
         * Last of the nine helpers, with the same null check and mask rule; it delegates to
         * getWithdrawableBalanceInfo.
         */
        public static Flow getWithdrawableBalanceInfoDefault(PaymentApi paymentApi, MarkerType markerType, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWithdrawableBalanceInfo");
            }
            if ((defaultsMask & 1) != 0) {
                markerType = MarkerType.NoneMarker.INSTANCE;
            }
            return paymentApi.getWithdrawableBalanceInfo(markerType);
        }
    }
}
