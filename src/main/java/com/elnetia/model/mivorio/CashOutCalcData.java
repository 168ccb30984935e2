package com.elnetia.model.mivorio;

/** The cash-out calculation settings of the currency. */
public class CashOutCalcData {
    public boolean isFeatureEnabled;
    public boolean zeroMarginCashOutEnabled;
}
