/*
 * Declares Kotlin suspend functions as seen from Java: each Object-returning method takes a
 * Continuation. The Flow methods stream a show flag per key, remaining seconds per transaction and
 * order, and a status per transaction type.
 */
package payment.datastore;

import app.deposit3.TransactionType;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface OtpRepository {

    Object closeForever(String key, Continuation<? super Unit> continuation);

    Object sendOtp(TransactionType transactionType, String orderId, Continuation<? super Unit> continuation);

    Object submitWithdraw(TransactionType transactionType, String orderId, Integer code, Continuation<? super Unit> continuation);

    Flow<Boolean> needShow(String key);

    Flow<Integer> getRemainingSeconds(TransactionType transactionType, String orderId);

    Flow<String> observeOtpStatus(TransactionType transactionType);
}
