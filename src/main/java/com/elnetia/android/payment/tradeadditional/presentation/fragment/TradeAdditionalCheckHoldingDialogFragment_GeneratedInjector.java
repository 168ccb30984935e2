package com.elnetia.android.payment.tradeadditional.presentation.fragment;

/** The fragment component's inject method for {@link TradeAdditionalCheckHoldingDialogFragment} (it has no injected members). */
public interface TradeAdditionalCheckHoldingDialogFragment_GeneratedInjector {
    void injectTradeAdditionalCheckHoldingDialogFragment(TradeAdditionalCheckHoldingDialogFragment fragment);
}
