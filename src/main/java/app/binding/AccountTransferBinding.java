/*
 * Holds typed references to the fifteen child views of an account transfer layout, found under a
 * root that is already inflated. The class offers only bind, so the caller does the inflating.
 * bind looks up each id in a fixed order. The first missing id stops the search and is named in a
 * NullPointerException. The root is cast to ConstraintLayout, so a root of any other type fails
 * with ClassCastException even when every child is present.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountTransferBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which narrows the return type to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and non-null once bind returns. bind throws rather than pass a
     * null view to the constructor.
     */
    public final CombEditText accountView;

    public final TextView accountWarning;

    public final ClearEditText amount;

    public final FrameLayout amountContainer;

    public final TextView amountLabel;

    public final TextView amountWarning;

    public final TextView balance;

    public final TextView balanceLabel;

    public final ProgressButton depositButton;

    public final LinearLayout descriptionContainer;

    public final TextView kycHint;

    public final ImageView logo;

    public final LinearLayout topContainer;

    public final TextView topView;

    public final AspectRatioImageView withdrawBanner;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private AccountTransferBinding(
            ConstraintLayout rootView,
            CombEditText accountView,
            TextView accountWarning,
            ClearEditText amount,
            FrameLayout amountContainer,
            TextView amountLabel,
            TextView amountWarning,
            TextView balance,
            TextView balanceLabel,
            ProgressButton depositButton,
            LinearLayout descriptionContainer,
            TextView kycHint,
            ImageView logo,
            LinearLayout topContainer,
            TextView topView,
            AspectRatioImageView withdrawBanner
    ) {
        this.rootView = rootView;
        this.accountView = accountView;
        this.accountWarning = accountWarning;
        this.amount = amount;
        this.amountContainer = amountContainer;
        this.amountLabel = amountLabel;
        this.amountWarning = amountWarning;
        this.balance = balance;
        this.balanceLabel = balanceLabel;
        this.depositButton = depositButton;
        this.descriptionContainer = descriptionContainer;
        this.kycHint = kycHint;
        this.logo = logo;
        this.topContainer = topContainer;
        this.topView = topView;
        this.withdrawBanner = withdrawBanner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when all fifteen ids resolve under rootView. When several are
     * missing, the lookup order decides which one is reported.
     */
    public static AccountTransferBinding bind(View rootView) {
        int id;
        // Labeled block: each failed lookup breaks to the shared error path below and skips the
        // constructor call.
        missingId:
        {
            // id is written before each lookup, so after a break it holds the id that failed.
            // Example: if account_view and account_warning resolve but amount does not, id is
            // R.id.amount when control leaves the block.
            id = R.id.account_view;
            // The generic result is cast on assignment. A view with this id but a different class
            // fails here with ClassCastException instead of returning null.
            CombEditText accountView = ViewBindings.findChildViewById(rootView, id);
            if (accountView == null) {
                break missingId;
            }

            id = R.id.account_warning;
            TextView accountWarning = ViewBindings.findChildViewById(rootView, id);
            if (accountWarning == null) {
                break missingId;
            }

            id = R.id.amount;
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

            id = R.id.deposit_button;
            // ProgressButton is a custom widget type. A plain button under deposit_button would
            // pass the null check and then fail on this assignment's cast.
            ProgressButton depositButton = ViewBindings.findChildViewById(rootView, id);
            if (depositButton == null) {
                break missingId;
            }

            id = R.id.description_container;
            LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.kyc_hint;
            TextView kycHint = ViewBindings.findChildViewById(rootView, id);
            if (kycHint == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.top_view;
            TextView topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.withdraw_banner;
            // Last lookup. Only after it succeeds does control reach the constructor call.
            AspectRatioImageView withdrawBanner = ViewBindings.findChildViewById(rootView, id);
            if (withdrawBanner == null) {
                break missingId;
            }

            // The root cast throws ClassCastException for a non-ConstraintLayout root. The
            // arguments follow the constructor's parameter order, which must stay aligned when a
            // view is added or removed.
            return new AccountTransferBinding((ConstraintLayout) rootView, accountView,
                    accountWarning, amount, amountContainer, amountLabel, amountWarning, balance,
                    balanceLabel, depositButton, descriptionContainer, kycHint, logo, topContainer,
                    topView, withdrawBanner);
        }
        // getResourceName returns a package:type/entry string, so the message reads like Missing
        // required view with ID: <package>:id/amount.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind itself, so a layout that drops or renames one of these ids fails on the
        // first bind, not on later use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
