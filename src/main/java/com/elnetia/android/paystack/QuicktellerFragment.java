/*
 * Builds a deposit instruction screen from a layout that is inflated once and then reused. It
 * renders the step-by-step HTML with the signed-in account name filled in, and it shows an
 * optional alert and description lines taken from the PayHintData argument. Taps on the visit,
 * check-transaction, ATM and USSD rows all go to onClick. onClick opens the external payment page,
 * or jumps to the deposit transactions and finishes the host activity, or starts the guide
 * activity with a guideType. The activity-scoped PaymentNetworkViewModel is fetched at the end of
 * onCreateView, and onResume sets status 310 on it, so onResume depends on onCreateView having run
 * first.
 */
package com.elnetia.android.paystack;

import android.accounts.Account;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import app.config.prefix.ConfigUtils;
import app.gift.navigation.Destination;
import app.talroto.PaymentNetworkViewModel;
import app.util.ServiceLocator;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.transaction.domain.model.TxCategory;

import res.DrawableLoader;

import route.RouteFactory;

import java.util.List;

public class QuicktellerFragment extends AssetsAwareFragment implements View.OnClickListener {
    /**
     * Inflated root kept across view recreations so the layout is inflated only once; while it is
     * null, onCreateView treats the view as fresh.
     */
    private View contentView;
    /**
     * Hint read from the "topHint" argument; it stays null when newInstance got null, and then the
     * alert and description sections are left as the layout defines them.
     */
    private PayHintData hintData;

    private PaymentNetworkViewModel viewModel;

    /**
     * Scoped to the activity, so fragments hosted by the same activity get the same view model
     * instance.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentNetworkViewModel.class);
    }

    /**
     * Arguments are set only for a non-null hint, so without one getArguments() returns null and
     * onCreateView skips all hint handling.
     */
    public static QuicktellerFragment newInstance(PayHintData hintData) {
        QuicktellerFragment fragment = new QuicktellerFragment();
        if (hintData != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("topHint", hintData);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.visit_to) {
            ServiceLocator.getPiService().navigate("https://www.quickteller.com/elnetia");
        } else if (id == R.id.check_transaction) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
            // The host activity is finished after navigating away, unless it is already gone or
            // finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else if (id == R.id.atm_container) {
            Intent intent = new Intent(getActivity(), QuicktellerGuideActivity.class);
            // guideType 0 opens the ATM guide here and 1 opens the USSD guide in the next branch,
            // both in the same guide activity.
            intent.putExtra("guideType", 0);
            startActivity(intent);
        } else if (id == R.id.ussd_container) {
            Intent intent = new Intent(getActivity(), QuicktellerGuideActivity.class);
            intent.putExtra("guideType", 1);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before inflating so description lines are added only on the first inflation; a
        // reused view already holds them, and adding them again would duplicate every line.
        boolean freshView = contentView == null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_quick_teller, container, false);
        }
        SpannableString spannableString = new SpannableString("https://www.quickteller.com/elnetia");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ServiceLocator.getPiService().navigate("https://www.quickteller.com/elnetia");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0d9737"));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Account account = AccountHelper.getInstance().getAccount();
        // Falls back to an empty string when no account is signed in, so the steps template still
        // formats.
        String customerId = account != null ? account.name : "";
        WebView wv = contentView.findViewById(R.id.quickteller_step);
        // The steps string resource is formatted with customerId, prefixed with
        // ConfigUtils.HTML_PREFIX and loaded as UTF-8 HTML.
        wv.loadDataWithBaseURL("x-data://base", ConfigUtils.HTML_PREFIX + getString(R.string.page_payment__quickteller_deposit_steps_tip__NG, customerId), "text/html; charset=utf-8", "UTF-8", null);
        // Any link tapped inside the steps page opens the Quickteller page instead
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ServiceLocator.getPiService().navigate("https://www.quickteller.com/elnetia");
                // Returning true stops the WebView from loading the tapped URL itself.
                return true;
            }
        });
        LinearLayout topContainerView = contentView.findViewById(R.id.top_container);
        TextView topView = contentView.findViewById(R.id.top_view);
        LinearLayout extraLayout = contentView.findViewById(R.id.description_container);
        contentView.findViewById(R.id.visit_to).setOnClickListener(this);
        contentView.findViewById(R.id.check_transaction).setOnClickListener(this);
        // Re-read on every onCreateView, so hintData follows the current arguments.
        if (getArguments() != null) {
            this.hintData = getArguments().getParcelable("topHint");
        }
        PayHintData payHintData = this.hintData;
        if (payHintData != null) {
            // A null or empty alert hides the whole top container.
            if (!TextUtils.isEmpty(payHintData.alert)) {
                topContainerView.setVisibility(View.VISIBLE);
                topView.setText(this.hintData.alert);
            } else {
                topContainerView.setVisibility(View.GONE);
            }
            List<String> descriptions = this.hintData.descriptionLines;
            // Null or empty lines are skipped, and each remaining line becomes a 12sp grey
            // TextView appended to the description container.
            if (freshView && descriptions != null && descriptions.size() > 0) {
                for (String description : this.hintData.descriptionLines) {
                    if (!TextUtils.isEmpty(description)) {
                        TextView descriptionView = new TextView(extraLayout.getContext());
                        descriptionView.setText(description);
                        descriptionView.setTextSize(12);
                        descriptionView.setTextColor(Color.parseColor("#9ca0ab"));
                        extraLayout.addView(descriptionView);
                    }
                }
            }
        }
        TextView atmGuideView = contentView.findViewById(R.id.atm_guide);
        // Each guide row gets its own arrow drawable, tinted grey when it loads; a null drawable
        // just leaves the end icon empty.
        Drawable drawable1 = DrawableLoader.getDrawable(requireActivity(), R.drawable.ic_keyboard_arrow_right_black_18dp);
        if (drawable1 != null) {
            DrawableCompat.setTint(drawable1, Color.parseColor("#9ca0ab"));
        }
        atmGuideView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
        contentView.findViewById(R.id.ussd_container).setOnClickListener(this);
        TextView ussdGuideView = contentView.findViewById(R.id.ussd_guide);
        Drawable drawable2 = DrawableLoader.getDrawable(requireActivity(), R.drawable.ic_keyboard_arrow_right_black_18dp);
        if (drawable2 != null) {
            DrawableCompat.setTint(drawable2, Color.parseColor("#9ca0ab"));
        }
        ussdGuideView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
        contentView.findViewById(R.id.atm_container).setOnClickListener(this);
        // Must run before onResume, which dereferences viewModel without a check.
        initViewModel();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.viewModel.setStatus(310);
    }
}
