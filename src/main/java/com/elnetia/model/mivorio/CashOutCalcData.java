package com.elnetia.model.mivorio;

/** The cash-out calculation settings of the currency (nothing in the build reads its fields). */
public class CashOutCalcData {
}
