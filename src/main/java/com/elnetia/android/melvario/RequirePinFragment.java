/*
 * Lets the user pick one of two options, coded 61 and 62, by tapping one of two rows; a third
 * deposit row only shows a fixed check icon. Fragment arguments give a status code (40 or 50), a
 * token for status 50, an OTP-reset flag, and a default option that is read only in Ghana or
 * Nigeria; together they set the continue button's label and the row marked at start. Continue
 * passes the chosen option to the host activity's listener, then pops the back stack. The view is
 * inflated once and reused.
 */
package com.elnetia.android.melvario;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DrawableTint;

import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.country.CountryManager;

import resources.DrawableLoader;

public class RequirePinFragment extends AssetsAwareFragment implements View.OnClickListener {
    private View rootView;
    private RequirePinListener listener;
    private TextView everyWithdrawView;
    private TextView newWithdrawAccountView;
    private TextView everyDepositView;
    private ProgressButton continueButton;
    /**
     * Starts at 62 and is changed only by the Ghana or Nigeria argument lookup or by tapping a
     * row, which sets 61 or 62.
     */
    private int option = 62;
    /**
     * Stays 0 when no arguments are given; only 40 and 50 lead to a listener callback on continue.
     */
    private int status;
    private String token;
    /**
     * Changes the button label only when status is 40.
     */
    private boolean otpResetEnabled;

    /**
     * Returns 0, a fully transparent color, when the fragment has no context, so any tint made
     * with it would be invisible.
     */
    private int resolveColor(@ColorRes int colorId) {
        Context context = getContext();
        return context == null ? 0 : ContextCompat.getColor(context, colorId);
    }

    /**
     * Sets no arguments; the caller supplies "Status", "option", "token" and "isUseOtpReset" with
     * setArguments, or status stays 0.
     */
    public static RequirePinFragment newInstance() {
        RequirePinFragment fragment = new RequirePinFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Works only when the host activity implements RequirePinListener; any other host
            // makes the cast throw, the exception is ignored, and listener stays null.
            this.listener = (RequirePinListener) context;
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Each row's left icon marks the selection: a brand-tinted check circle for the chosen row
        // and a plain circle for the other; the right icon is the row's own icon with the same
        // tint either way.
        if (view.getId() == R.id.every_withdraw) {
            option = 61;
            everyWithdrawView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_check_circle_green_24dp, resolveColor(R.color.brand_secondary)), null,
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.withdraw_every_withdraw, resolveColor(R.color.text_type1_secondary)), null);

            newWithdrawAccountView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableLoader.getDrawable(requireActivity(), R.drawable.shape_circle_24dp), null,
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_payment_account, resolveColor(R.color.text_type1_secondary)), null);

            // Enabled here because the initial state disables the button when option was neither
            // 61 nor 62.
            continueButton.setEnabled(true);

        } else if (view.getId() == R.id.new_withdraw_account) {
            option = 62;
            everyWithdrawView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableLoader.getDrawable(requireActivity(), R.drawable.shape_circle_24dp), null,
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.withdraw_every_withdraw, resolveColor(R.color.text_type1_secondary)), null);

            newWithdrawAccountView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_check_circle_green_24dp, resolveColor(R.color.brand_secondary)), null,
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_payment_account, resolveColor(R.color.text_type1_secondary)), null);

            continueButton.setEnabled(true);
        } else if (view.getId() == R.id.btn_continue) {

            // Status 40 sends only the option and status 50 also sends the token; any other status
            // sends nothing but still closes the screen.
            switch (status) {
                case 40:
                    listener.onConfirm(option);
                    break;
                case 50:
                    listener.onUpdate(option, token);
                    break;
            }
            // Runs after the callback, so the listener sees the choice before the back stack is
            // popped.
            getActivity().getFragmentManager().popBackStack();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because rootView is kept, a later onCreateView, for example on return from the back
        // stack, reuses the old view and skips reading the arguments again.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_require_pin, container, false);

            everyWithdrawView = rootView.findViewById(R.id.every_withdraw);
            everyWithdrawView.setOnClickListener(this);

            newWithdrawAccountView = rootView.findViewById(R.id.new_withdraw_account);
            newWithdrawAccountView.setOnClickListener(this);

            continueButton = rootView.findViewById(R.id.btn_continue);
            continueButton.setOnClickListener(this);

            everyDepositView = rootView.findViewById(R.id.every_deposit);
            // The deposit row's check uses the secondary text color instead of the brand color and
            // has no click listener, so it cannot be selected and never changes.
            everyDepositView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_check_circle_green_24dp, resolveColor(R.color.text_type1_secondary)), null,
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_deposit_icon, resolveColor(R.color.text_type1_secondary)), null);

            if (getArguments() != null) {
                status = getArguments().getInt("Status");
                otpResetEnabled = getArguments().getBoolean("isUseOtpReset", false);

                // In Ghana a missing "option" key gives 61 and in Nigeria 62; in any other country
                // the argument is ignored and option keeps 62.
                if (CountryManager.isGhana()) {
                    option = getArguments().getInt("option", 61);
                } else if (CountryManager.isNigeria()) {
                    option = getArguments().getInt("option", 62);
                }

                // Status 40 shows Update when OTP reset is on and Confirm otherwise; status 50
                // always shows Update; any other status keeps the layout's label.
                switch (status) {
                    case 40:
                        if (otpResetEnabled) {
                            continueButton.setButtonText(R.string.common_functions__update);
                        } else {
                            continueButton.setButtonText(R.string.common_functions__confirm);
                        }
                        break;
                    case 50:
                        // A missing "token" key leaves token null, and it is passed to onUpdate
                        // unchanged.
                        token = getArguments().getString("token");
                        continueButton.setButtonText(R.string.common_functions__update);
                        break;
                }
            }

            // Show the initial selection state for the current option
            switch (option) {
                case 61:
                    everyWithdrawView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_check_circle_green_24dp, resolveColor(R.color.brand_secondary)), null,
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.withdraw_every_withdraw, resolveColor(R.color.text_type1_secondary)), null);

                    newWithdrawAccountView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableLoader.getDrawable(requireActivity(), R.drawable.shape_circle_24dp), null,
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_payment_account, resolveColor(R.color.text_type1_secondary)), null);

                    continueButton.setEnabled(true);
                    break;
                case 62:
                    everyWithdrawView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableLoader.getDrawable(requireActivity(), R.drawable.shape_circle_24dp), null,
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.withdraw_every_withdraw, resolveColor(R.color.text_type1_secondary)), null);

                    newWithdrawAccountView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_check_circle_green_24dp, resolveColor(R.color.brand_secondary)), null,
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_payment_account, resolveColor(R.color.text_type1_secondary)), null);

                    continueButton.setEnabled(true);
                    break;
                default:
                    everyWithdrawView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableLoader.getDrawable(requireActivity(), R.drawable.shape_circle_24dp), null,
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.withdraw_every_withdraw, resolveColor(R.color.text_type1_secondary)), null);

                    newWithdrawAccountView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableLoader.getDrawable(requireActivity(), R.drawable.shape_circle_24dp), null,
                            DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_payment_account, resolveColor(R.color.text_type1_secondary)), null);

                    continueButton.setEnabled(false);
                    break;
            }
        }


        return rootView;
    }

    /**
     * Implemented by the host activity; it receives 61 or 62 and, for status 50, the token from
     * the arguments.
     */
    public interface RequirePinListener {
        void onConfirm(int option);

        void onUpdate(int option, String token);
    }


}
