/*
 * Shows the winnings from the arguments that newInstance packs: the amount is formatted with the
 * country's currency symbol into the you-won text. Each callback looks the listener up again from
 * the current activity, so an activity that does not implement Listener gets no calls.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;

import java.math.BigDecimal;

import app.country.CountryManager;
import app.util.AmountFormatter;

/**
 * The round's winnings: "You won" with the amount and a Next round button. The host activity is
 * the Listener: it hears the dialog dismissed, cancelled or the next round asked for.
 */
public class WinningDialogFragment extends DialogFragment {

    public interface Listener {
        void onDialogDismissed();

        void onDialogCancelled();

        void onNextRoundClicked();
    }

    /** The amount won and the name of the winning picture. */
    public static WinningDialogFragment newInstance(BigDecimal amount, String image) {
        WinningDialogFragment fragment = new WinningDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("amount", amount);
        args.putString("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looked up on each call rather than kept, so it follows the activity the fragment is attached
     * to now; null when detached or when the activity is not a Listener.
     */
    private Listener listener() {
        return getActivity() instanceof Listener ? (Listener) getActivity() : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p14b_winning_dialog, container, false);
        // Cast back from the Serializable that newInstance stored under the same key.
        BigDecimal amount = (BigDecimal) requireArguments().getSerializable("amount");
        ((TextView) view.findViewById(R.id.p14b_winning_amount)).setText(getString(R.string.p14b_you_won,
                CountryManager.getCurrencySymbol() + AmountFormatter.format(amount)));
        view.findViewById(R.id.p14b_winning_next_round).setOnClickListener(v -> {
            // The listener is read before dismissing, so the call after dismissal does not depend
            // on the fragment still being attached.
            Listener listener = listener();
            dismissAllowingStateLoss();
            if (listener != null) listener.onNextRoundClicked();
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, by back or a tap outside, calls this and then onDismiss as the dialog
        // closes, so a listener hears both.
        if (listener() != null) listener().onDialogCancelled();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener() != null) listener().onDialogDismissed();
    }
}
