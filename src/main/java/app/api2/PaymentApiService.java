package app.api2;

import app.card.CardStatusData;
import com.elnetia.android.brimetix.data.AvailableChannel;
import com.elnetia.android.brimetix.data.DefaultLimitAmountData;
import com.elnetia.android.data.BankAsset;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CheckNeedOTPResult;
import com.elnetia.android.data.CydaNexData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.OfflineDetailsData;
import com.elnetia.android.data.PaymentNetworkData;
import com.elnetia.android.data.RecipientData;
import com.elnetia.android.data.ResolveData;
import com.elnetia.android.data.SubmitData;
import com.elnetia.android.data.TransferStatus;
import com.elnetia.android.service.AssetsInfo;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.List;

import com.elnetia.plugin.elmelio.data.ManualClaim;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The payments ("pocket") service: assets, banks and saved accounts, deposit trades and their
 * status, withdrawals and transfers. JSON bodies are passed as ready-made text.
 */
public interface PaymentApiService {

    @GET("pocket/v1/wallet/assetsInfo")
    Call<BaseResponse<AssetsInfo>> getAssetsInfoByCurrency(@Query("currency") String currency);

    @GET("pocket/v1/limit/defaultAmount")
    Call<BaseResponse<DefaultLimitAmountData>> getDefaultLimitAmount(@Query("userId") String userId, @Query("currency") String currency);

    @GET("pocket/v1/wallet/paymentNetworks")
    Single<BaseResponse<List<PaymentNetworkData>>> getPaymentNetworks(@Query("action") String action);

    @GET("pocket/v1/banks")
    Call<BaseResponse<BankAsset>> getBanks(@Query("categoryId") int categoryId);

    @GET("pocket/v1/banks")
    Call<BaseResponse<BankAsset>> getBanksByChannel(@Query("categoryId") int categoryId, @Query("channelCode") String channelCode);

    @FormUrlEncoded
    @POST("pocket/v1/bankAssets/delete")
    Call<BaseResponse<JsonObject>> deleteAccount(@Field("id") int accountId);

    /** Makes the saved card the account's default. */
    @FormUrlEncoded
    @POST("pocket/v1/bankAssets/default")
    Call<BaseResponse<JsonObject>> setDefaultAsset(@Field("id") int assetId);

    /** Adds a mobile-money number to the account (its calling code, number and the primary number's OTP token). */
    @POST("pocket/v1/bankAssets/mobileMoney")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> addMobileMoney(@Body String payload);

    @POST("pocket/v1/bankTrades/bankTrade")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<CydaNexResponse>> submitCydaNex(@Body String payload);

    /** Checks a bank account number at a bank (its code); the answer's message says what was found. */
    @GET("pocket/v1/bankAssets/bank/verify")
    Call<BaseResponse<CydaNexResponse>> verifyBank(@Query("accountNo") String accountNo, @Query("bankCode") String bankCode);

    /** Checks that a BVN belongs to the name given. */
    @POST("pocket/v1/bankAssets/bvn/verify")
    Call<BaseResponse<app.payment.counter.CounterInfo>> verifyBvn(@Body com.elnetia.android.data.BVNVerifyData data);

    /** A mobile-money deposit (phone, channel, amount); the answer carries its tradeId. */
    @POST("pocket/v1/bankTrades/bankTrade")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> submitDeposit(@Body String payload);

    @POST("pocket/v1/bankTrades/transfer")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<CydaNexResponse>> createBankTransferTrade(@Body String payload);

    @POST("pocket/v1/trades/{tradeId}/submit")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<CydaNexResponse>> submitTrade(@Path("tradeId") String tradeId, @Body String payload);

    @GET("pocket/v1/trades/status")
    Call<BaseResponse<CydaNexResponse>> getTradeStatus(@Query("tradeId") String tradeId);

    @POST("pocket/v1/trades/manualClaim")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<ManualClaim>> manualClaim(@Body String payload);

    @GET("pocket/v1/trades/order/detail")
    Call<BaseResponse<JsonObject>> getOrderDetail(@Query("orderId") int orderId);

    @GET("pocket/v1/trades/cydaNex")
    Call<BaseResponse<CydaNexResponse>> getCydaNex(@Query("id") String id);

    @GET("pocket/v1/trades/cydaNex/detail")
    Call<BaseResponse<CydaNexResponse>> getCydaNexDetail(@Query("id") String id);

    @POST("pocket/v1/offlineTrades/withdraw")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> submitOfflineWithdraw(@Body String payload);

    @GET("pocket/v1/bankTrades/withdraw/detail")
    Call<BaseResponse<OfflineDetailsData>> getWithdrawDetails(@Query("tradeId") String tradeId);

    @FormUrlEncoded
    @POST("pocket/v1/bankTrades/withdraw/cancel")
    Call<BaseResponse<JsonObject>> cancelWithdraw(@Field("tradeId") String tradeId);

    @GET("pocket/v1/transfer/status")
    Call<BaseResponse<TransferStatus>> getTransferStatus();

    @GET("pocket/v1/wallet/availableChannels")
    Call<BaseResponse<AvailableChannel>> getAvailableChannel(@Query("countryId") String countryId,
            @Query("bizType") String bizType, @Query("clientType") String clientType);

    @GET("pocket/v1/trades/cydaNex/data")
    Call<BaseResponse<CydaNexData>> getCydaNexData(@Query("tradeId") String tradeId);

    /**
     * orderJson is the order's properties as ready-made JSON text.
     */
    @POST("pocket/v1/trades/cydaNex/order")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<CydaNexResponse>> getCydaNexOrder(@Body String orderJson);

    @GET("pocket/v1/bankAssets/accountName")
    Call<BaseResponse<JsonObject>> verifyAccountName(@Query("bankCode") String bankCode, @Query("accountNo") String accountNo);

    @GET("pocket/v1/bankTrades/withdraw/needOtp")
    Call<BaseResponse<CheckNeedOTPResult>> checkNeedOtp(@Query("bankCode") String bankCode, @Query("accountNo") String accountNo);

    @POST("pocket/v1/bankTrades/{tradeId}/confirmAccount")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<CydaNexResponse>> confirmAccountName(@Path("tradeId") String tradeId, @Body String payload);

    @GET("pocket/v1/transfer/recipients")
    Call<BaseResponse<List<RecipientData>>> getTransferRecipients();

    @POST("pocket/v1/transfer/resolve")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<ResolveData>> resolveTransfer(@Body String payload);

    @POST("pocket/v1/transfer/submit")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<SubmitData>> submitTransfer(@Body String payload);

    @GET("pocket/v1/trades/deposit/state")
    Call<BaseResponse<JsonObject>> getDepositState(@Query("userId") String userId);

    /** The data is the withdraw restriction code; 360 means the account name must be confirmed. */
    @GET("pocket/v1/bankTrades/withdraw/restriction")
    Call<BaseResponse<Integer>> getWithdrawRestriction();

    @GET("pocket/v1/bankAssets/card/status")
    Call<BaseResponse<CardStatusData>> getCardStatus(@Query("bankAssetId") String bankAssetId);

    /** The data holds "passed-constraints-check". */
    @POST("pocket/v1/bankAssets/card/check")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> checkCard(@Body String payload);

    /** The data holds "support3ds", "orderId" and "txId". */
    @POST("pocket/v1/bankAssets/card/verify")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> verifyCard(@Body String payload);

    /** The data holds "redirectResponseUrl", the 3DS page as HTML text. */
    @POST("pocket/v1/bankAssets/card/redirect")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> getCardRedirect(@Body String payload);

    /** The data holds "authenticated". */
    @POST("pocket/v1/bankAssets/card/verifyResult")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> getCardVerifyResult(@Body String payload);

    /** A page of offline withdrawal requests after the one with lastTradeId (null: the first page). */
    @GET("pocket/v1/offlineTrades/withdraw/list")
    Call<BaseResponse<com.elnetia.plugin.elmelio.data.OfflineRequestData>> getOfflineRequests(@Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize, @Query("lastId") String lastTradeId);

    @FormUrlEncoded
    @POST("pocket/v1/offlineTrades/withdraw/cancel")
    Call<BaseResponse<JsonObject>> cancelOfflineRequest(@Field("tradeId") String tradeId);

    /** The statements whose trade number or ticket id is the keyword; option 1 also searches older history. */
    @GET("pocket/v1/statements/search")
    Call<BaseResponse<com.elnetia.model.SportBet>> searchTransactions(@Query("keyword") String keyword, @Query("option") int option);

    /** A page of the statements of a category (0 all) in a time range (ms), after the trade lastId. */
    @GET("pocket/v1/statements/list")
    Call<BaseResponse<com.elnetia.model.SportBet>> getTxList(@Query("category") int category, @Query("lastId") String lastId,
            @Query("pageSize") int pageSize, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /** One statement of the account by its trade number. */
    @GET("pocket/v1/statements/detail")
    Call<BaseResponse<com.elnetia.plugin.elmelio.data.Transaction>> getStatementDetail(@Query("tradeId") String tradeId);

    /** The mobile-money channels the wallet supports for an action (1 deposit, 2 withdraw). */
    @GET("pocket/v1/wallet/supportChannels")
    Object getChannels(@Query("action") int action,
                       kotlin.coroutines.Continuation<? super BaseResponse<com.elnetia.android.data.ChannelAsset>> continuation);

    /** The account's saved assets (cards, bank accounts, mobile-money numbers). */
    @GET("pocket/v1/wallet/bankAssets")
    Object getAssetData(@Query("type") int type, @Query("action") int action,
                        kotlin.coroutines.Continuation<? super BaseResponse<com.elnetia.android.data.AssetData>> continuation);

    /** Submits a mobile-money deposit (the trade's JSON payload). */
    @POST("pocket/v1/bankTrades/bankTrade")
    @Headers("Content-Type: application/json")
    Object fetchDepositRecord(@Body String payload,
                              kotlin.coroutines.Continuation<? super BaseResponse<CydaNexResponse>> continuation);

    /** Submits a mobile-money withdrawal (the trade's JSON payload). */
    @POST("pocket/v1/bankTrades/bankTrade")
    @Headers("Content-Type: application/json")
    Object fetchWithdrawRecord(@Body String payload,
                               kotlin.coroutines.Continuation<? super BaseResponse<CydaNexResponse>> continuation);

    @GET("pocket/v1/trades/cydaNex/data")
    Object fetchTradeDetail(@Query("tradeId") String tradeId,
                            kotlin.coroutines.Continuation<? super BaseResponse<CydaNexData>> continuation);

    @GET("pocket/v1/bankTrades/bankTrade/withdrawInfo")
    Object getWithdrawInfo(kotlin.coroutines.Continuation<? super BaseResponse<com.elnetia.android.data.WithDrawInfo>> continuation);

    /** The international site's withdraw info, for the account's currency. */
    @GET("pocket/v1/bankTrades/bankTrade/withdrawInfo")
    Object getWithdrawBalance(@Query("currency") String currency,
                              kotlin.coroutines.Continuation<? super BaseResponse<com.elnetia.android.data.WithDrawInfo>> continuation);
}
