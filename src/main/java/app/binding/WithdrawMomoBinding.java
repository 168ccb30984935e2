/*
 * Binds the views of the mobile-money withdrawal fragment layout to typed fields under a
 * FrameLayout root. Inflation goes through the three-argument inflate, which inflates the layout,
 * optionally attaches it to the parent by hand and then calls bind. bind looks up nineteen views
 * by id in a fixed order; it throws a NullPointerException naming the first missing id or passes
 * the views to the private constructor. All fields are final, so a binding keeps the views it was
 * built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombText2;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.android.widget.SimpleDescriptionListView;

/**
 * ViewBinding class for fragment_withdraw_momo.xml
 */
public final class WithdrawMomoBinding implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout; bind casts the root to this type.
     */
    private final FrameLayout rootView;
    public final ClearEditText amount;
    public final FrameLayout amountContainer;
    public final TextView amountLabel;
    public final TextView amountWarning;
    public final TextView balance;
    public final TextView balanceLabel;
    public final CombText2 channel;
    public final SimpleDescriptionListView descriptionListView;
    public final HintView hintView;
    public final LoadingViewNew loadingMask;
    /**
     * Filled from R.id.next, whose name differs from this field's.
     */
    public final ProgressButton nextBtn;
    /**
     * Filled from R.id.swipe; like the other fields, it is found by searching below the root, so
     * the SwipeRefreshLayout is not the root itself.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView whTaxDescription;
    public final AspectRatioImageView withdrawBanner;
    public final TextView withdrawPhone;
    public final TextView withdrawPhoneLabel;
    public final TextView withdrawableBalance;
    public final TextView withdrawableBalanceLabel;
    public final AppCompatImageView withdrawableHelp;
    private WithdrawMomoBinding(@NonNull FrameLayout rootView, @NonNull ClearEditText amount,
        @NonNull FrameLayout amountContainer, @NonNull TextView amountLabel,
        @NonNull TextView amountWarning, @NonNull TextView balance,
        @NonNull TextView balanceLabel, @NonNull CombText2 channel,
        @NonNull SimpleDescriptionListView descriptionListView, @NonNull HintView hintView,
        @NonNull LoadingViewNew loadingMask, @NonNull ProgressButton nextBtn,
        @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView whTaxDescription,
        @NonNull AspectRatioImageView withdrawBanner, @NonNull TextView withdrawPhone,
        @NonNull TextView withdrawPhoneLabel, @NonNull TextView withdrawableBalance,
        @NonNull TextView withdrawableBalanceLabel,
        @NonNull AppCompatImageView withdrawableHelp) {
        this.rootView = rootView;
        this.amount = amount;
        this.amountContainer = amountContainer;
        this.amountLabel = amountLabel;
        this.amountWarning = amountWarning;
        this.balance = balance;
        this.balanceLabel = balanceLabel;
        this.channel = channel;
        this.descriptionListView = descriptionListView;
        this.hintView = hintView;
        this.loadingMask = loadingMask;
        this.nextBtn = nextBtn;
        this.swipeRefresh = swipeRefresh;
        this.whTaxDescription = whTaxDescription;
        this.withdrawBanner = withdrawBanner;
        this.withdrawPhone = withdrawPhone;
        this.withdrawPhoneLabel = withdrawPhoneLabel;
        this.withdrawableBalance = withdrawableBalance;
        this.withdrawableBalanceLabel = withdrawableBalanceLabel;
        this.withdrawableHelp = withdrawableHelp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload here, so callers without a parent pass null and false
     * explicitly.
     */
    @NonNull
    public static WithdrawMomoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root rather than parent,
        // while parent still supplies matching layout params when present.
        final View root = inflater.inflate(R.layout.fragment_withdraw_momo, parent, false);
        // With attachToParent true and parent null, parent.addView throws NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens first, so if a required view is missing, the root is already in parent
        // when bind throws.
        return bind(root);
    }

    /**
     * Works on any FrameLayout root that contains the nineteen ids below; the views are found, not
     * created.
     */
    @NonNull
    public static WithdrawMomoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Breaking out of this block skips the return and leads to the error code, with id set to
        // the failed lookup.
        missingId: {
            id = R.id.amount;
            // The lookup is generic, so its result is assigned to ClearEditText without a visible
            // cast. A view of another type under this id fails at this assignment with
            // ClassCastException.
            ClearEditText amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.amount_container;
            FrameLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
            if (amountContainer == null) {
                break missingId;
            }

            id = R.id.amount_label;
            TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.amount_warning;
            TextView amountWarning = ViewBindings.findChildViewById(rootView, id);
            if (amountWarning == null) {
                break missingId;
            }

            id = R.id.balance;
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.balance_label;
            TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (balanceLabel == null) {
                break missingId;
            }

            id = R.id.channel;
            CombText2 channel = ViewBindings.findChildViewById(rootView, id);
            if (channel == null) {
                break missingId;
            }

            id = R.id.description_list_view;
            SimpleDescriptionListView descriptionListView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionListView == null) {
                break missingId;
            }

            id = R.id.hint_view;
            HintView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.loading_mask;
            LoadingViewNew loadingMask = ViewBindings.findChildViewById(rootView, id);
            if (loadingMask == null) {
                break missingId;
            }

            id = R.id.next;
            ProgressButton nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            // Filled from R.id.swipe, whose name differs from the field swipeRefresh.
            id = R.id.swipe;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.wh_tax_description;
            TextView whTaxDescription = ViewBindings.findChildViewById(rootView, id);
            if (whTaxDescription == null) {
                break missingId;
            }

            id = R.id.withdraw_banner;
            AspectRatioImageView withdrawBanner = ViewBindings.findChildViewById(rootView, id);
            if (withdrawBanner == null) {
                break missingId;
            }

            id = R.id.withdraw_phone;
            TextView withdrawPhone = ViewBindings.findChildViewById(rootView, id);
            if (withdrawPhone == null) {
                break missingId;
            }

            id = R.id.withdraw_phone_label;
            TextView withdrawPhoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (withdrawPhoneLabel == null) {
                break missingId;
            }

            id = R.id.withdrawable_balance;
            TextView withdrawableBalance = ViewBindings.findChildViewById(rootView, id);
            if (withdrawableBalance == null) {
                break missingId;
            }

            id = R.id.withdrawable_balance_label;
            TextView withdrawableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (withdrawableBalanceLabel == null) {
                break missingId;
            }

            id = R.id.withdrawable_help;
            AppCompatImageView withdrawableHelp = ViewBindings.findChildViewById(rootView, id);
            if (withdrawableHelp == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the FrameLayout cast is the last
            // check before the binding is built.
            return new WithdrawMomoBinding((FrameLayout) rootView, amount, amountContainer,
                amountLabel, amountWarning, balance, balanceLabel, channel, descriptionListView,
                hintView, loadingMask, nextBtn, swipeRefresh, whTaxDescription, withdrawBanner,
                withdrawPhone, withdrawPhoneLabel, withdrawableBalance, withdrawableBalanceLabel,
                withdrawableHelp);
        }
        // For example, if hint_view is missing, the lookups from amount through
        // description_list_view pass, id stays at R.id.hint_view, and getResourceName gives its
        // full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name, so the thrown text identifies
        // exactly one missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
