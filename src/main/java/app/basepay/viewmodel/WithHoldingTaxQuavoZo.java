package app.basepay.viewmodel;

/**
 * Full class name of the withholding tax view model.
 */
public final class WithHoldingTaxQuavoZo {
    public static String getClassName() {
        // This literal must stay equal to the view model's full class name.
        return "com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel";
    }
}
