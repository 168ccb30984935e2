package app.payment.switcher;

/**
 * Injects SwitchPaymentItemDialogFragment. TalroToFragment calls it once, on attach.
 */
public interface FragmentComponent {

    void inject(SwitchPaymentItemDialogFragment f);
}
