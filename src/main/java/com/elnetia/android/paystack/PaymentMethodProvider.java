/*
 * Returns a list of two deposit methods, mobile money first and card deposit second, built fresh
 * on each call with Kotlin's listOf.
 */
package com.elnetia.android.paystack;

import app.deposit2.DepositMethod;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PaymentMethodProvider {

    public List<DepositMethod> getPaymentMethods() {
        return CollectionsKt.listOf(new DepositMethod[]{DepositMethod.MOBILE_MONEY, DepositMethod.CARD_DEPOSIT});
    }
}
