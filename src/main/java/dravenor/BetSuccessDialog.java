/*
 * Builds a plain alert from the order's stake and potential winnings, copied into the arguments as
 * strings so the dialog can be built again from them after the fragment is recreated.
 */
package dravenor;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Order;

/**
 * Tells the user the bet went through: its stake and potential winnings. quickBet marks a bet
 * placed from the quick bet panel rather than the slip.
 */
public class BetSuccessDialog extends DialogFragment {

    public static BetSuccessDialog newInstance(Order order, boolean quickBet) {
        Bundle args = new Bundle();
        args.putString("order_id", order.orderId);
        args.putString("total_stake", order.totalStake);
        args.putString("potential_winnings", order.potentialWinnings);
        args.putBoolean("quick_bet", quickBet);
        BetSuccessDialog dialog = new BetSuccessDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The OK button has no listener; an AlertDialog closes itself on a button tap.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.component_jalvedor__bet_successful)
                .setMessage(getString(R.string.component_jalvedor__bet_success_vstake_vwin,
                        args.getString("total_stake"), args.getString("potential_winnings")))
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
    }
}
