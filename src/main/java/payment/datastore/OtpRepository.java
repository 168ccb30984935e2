package payment.datastore;

import app.deposit3.TransactionType;

import qu.w_2;

import sv.i_2;

import uu.d_2;

public interface OtpRepository {

    /**
     * Send, submit and close take a continuation as their last argument and return Object, so
     * callers must supply one.
     */
    Object closeForever(String key, d_2<? super w_2> continuation);

    Object sendOtp(TransactionType transactionType, String orderId, d_2<? super w_2> continuation);

    Object submitWithdraw(TransactionType transactionType, String orderId, Integer code, d_2<? super w_2> continuation);

    i_2<Boolean> needShow(String key);

    i_2<Integer> getRemainingSeconds(TransactionType transactionType, String orderId);

    i_2<String> observeOtpStatus(TransactionType transactionType);
}
