/*
 * Holds typed references to the views of a crypto withdrawal screen whose root is a ScrollView. A
 * caller passes an already inflated root view to bind, which looks up twenty-four child views by
 * resource id in a fixed order. If a view is missing, bind throws a NullPointerException naming
 * the first id it could not find; otherwise it passes the views to the private constructor. The
 * resulting object cannot be changed: every field is final and assigned once, and getRoot returns
 * the ScrollView that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.brimetix.cryptoPay.CryptoWalletView;
import com.elnetia.android.brimetix.customview.ImportantInfoView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * The class has no inflate method, so the caller must inflate the layout or obtain its root view
 * and hand it to bind.
 */
public final class CryptoWithdrawBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
     * to ScrollView so callers need no cast.
     */
    private final ScrollView rootView;
    /**
     * Filled from R.id.add_new_wallet_address, whose name differs from this field's, so search the
     * layout by that id rather than by the field name.
     */
    public final TextView addNewWalletAddressBtn;
    public final ClearEditText amount;
    public final FrameLayout amountContainer;
    public final TextView amountLabel;
    public final TextView amountWarning;
    public final TextView balance;
    public final TextView balanceLabel;
    public final TextView changeWithdrawalSpeedLabel;
    /**
     * Filled from R.id.crypto_withdraw_important_info, whose name differs from this field's.
     */
    public final ImportantInfoView importantInfo;
    public final LinearLayout descriptionContainer;
    public final View divideLine;
    public final ConstraintLayout header;
    public final AppCompatImageView headerIcon;
    public final TextView headerTitle;
    public final RecyclerView popupWalletAddress;
    public final TextView roughCryptoBalance;
    public final CryptoWalletView selectWalletAddress;
    public final ProgressButton withdrawButton;
    public final TextView withdrawCryptoFee;
    public final TextView withdrawFeeLabel;
    public final TextView withdrawFiatFee;
    public final TextView withdrawableBalance;
    public final AppCompatImageView withdrawableBalanceHint;
    public final TextView withdrawableBalanceLabel;
    private CryptoWithdrawBinding(@NonNull ScrollView rootView,
        @NonNull TextView addNewWalletAddressBtn, @NonNull ClearEditText amount,
        @NonNull FrameLayout amountContainer, @NonNull TextView amountLabel,
        @NonNull TextView amountWarning, @NonNull TextView balance,
        @NonNull TextView balanceLabel, @NonNull TextView changeWithdrawalSpeedLabel,
        @NonNull ImportantInfoView importantInfo, @NonNull LinearLayout descriptionContainer,
        @NonNull View divideLine, @NonNull ConstraintLayout header,
        @NonNull AppCompatImageView headerIcon, @NonNull TextView headerTitle,
        @NonNull RecyclerView popupWalletAddress, @NonNull TextView roughCryptoBalance,
        @NonNull CryptoWalletView selectWalletAddress, @NonNull ProgressButton withdrawButton,
        @NonNull TextView withdrawCryptoFee, @NonNull TextView withdrawFeeLabel,
        @NonNull TextView withdrawFiatFee, @NonNull TextView withdrawableBalance,
        @NonNull AppCompatImageView withdrawableBalanceHint,
        @NonNull TextView withdrawableBalanceLabel) {
        this.rootView = rootView;
        this.addNewWalletAddressBtn = addNewWalletAddressBtn;
        this.amount = amount;
        this.amountContainer = amountContainer;
        this.amountLabel = amountLabel;
        this.amountWarning = amountWarning;
        this.balance = balance;
        this.balanceLabel = balanceLabel;
        this.changeWithdrawalSpeedLabel = changeWithdrawalSpeedLabel;
        this.importantInfo = importantInfo;
        this.descriptionContainer = descriptionContainer;
        this.divideLine = divideLine;
        this.header = header;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.popupWalletAddress = popupWalletAddress;
        this.roughCryptoBalance = roughCryptoBalance;
        this.selectWalletAddress = selectWalletAddress;
        this.withdrawButton = withdrawButton;
        this.withdrawCryptoFee = withdrawCryptoFee;
        this.withdrawFeeLabel = withdrawFeeLabel;
        this.withdrawFiatFee = withdrawFiatFee;
        this.withdrawableBalance = withdrawableBalance;
        this.withdrawableBalanceHint = withdrawableBalanceHint;
        this.withdrawableBalanceLabel = withdrawableBalanceLabel;
    }

    /**
     * Returns the same ScrollView that was passed to bind and cast there; no new view is created.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Does not inflate anything. It only searches the given root, so the same root can be bound
     * again to get a second binding over the same views.
     */
    @NonNull
    public static CryptoWithdrawBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it with
        // break; the success path leaves the method by returning from inside the block.
        missingId: {
            // The id is stored before each lookup so that, after a break, it still holds the id of
            // the view that was not found.
            id = R.id.add_new_wallet_address;
            // ViewBindings.findChildViewById searches below rootView rather than rootView itself,
            // and returns null when no descendant carries the id.
            TextView addNewWalletAddressBtn = ViewBindings.findChildViewById(rootView, id);
            if (addNewWalletAddressBtn == null) {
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

            id = R.id.change_withdrawal_speed_label;
            TextView changeWithdrawalSpeedLabel = ViewBindings.findChildViewById(rootView, id);
            if (changeWithdrawalSpeedLabel == null) {
                break missingId;
            }

            id = R.id.crypto_withdraw_important_info;
            ImportantInfoView importantInfo = ViewBindings.findChildViewById(rootView, id);
            if (importantInfo == null) {
                break missingId;
            }

            id = R.id.description_container;
            LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.divide_line;
            View divideLine = ViewBindings.findChildViewById(rootView, id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_icon;
            AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.popup_wallet_address;
            RecyclerView popupWalletAddress = ViewBindings.findChildViewById(rootView, id);
            if (popupWalletAddress == null) {
                break missingId;
            }

            id = R.id.rough_crypto_balance;
            TextView roughCryptoBalance = ViewBindings.findChildViewById(rootView, id);
            if (roughCryptoBalance == null) {
                break missingId;
            }

            id = R.id.select_wallet_address;
            CryptoWalletView selectWalletAddress = ViewBindings.findChildViewById(rootView, id);
            if (selectWalletAddress == null) {
                break missingId;
            }

            id = R.id.withdraw_button;
            ProgressButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) {
                break missingId;
            }

            id = R.id.withdraw_crypto_fee;
            TextView withdrawCryptoFee = ViewBindings.findChildViewById(rootView, id);
            if (withdrawCryptoFee == null) {
                break missingId;
            }

            id = R.id.withdraw_fee_label;
            TextView withdrawFeeLabel = ViewBindings.findChildViewById(rootView, id);
            if (withdrawFeeLabel == null) {
                break missingId;
            }

            id = R.id.withdraw_fiat_fee;
            TextView withdrawFiatFee = ViewBindings.findChildViewById(rootView, id);
            if (withdrawFiatFee == null) {
                break missingId;
            }

            id = R.id.withdrawable_balance;
            TextView withdrawableBalance = ViewBindings.findChildViewById(rootView, id);
            if (withdrawableBalance == null) {
                break missingId;
            }

            id = R.id.withdrawable_balance_hint;
            AppCompatImageView withdrawableBalanceHint = ViewBindings.findChildViewById(rootView, id);
            if (withdrawableBalanceHint == null) {
                break missingId;
            }

            id = R.id.withdrawable_balance_label;
            TextView withdrawableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (withdrawableBalanceLabel == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed, so a root that is not a ScrollView
            // fails with ClassCastException, not with the missing-view message.
            return new CryptoWithdrawBinding((ScrollView) rootView, addNewWalletAddressBtn, amount,
                amountContainer, amountLabel, amountWarning, balance, balanceLabel,
                changeWithdrawalSpeedLabel, importantInfo, descriptionContainer, divideLine, header,
                headerIcon, headerTitle, popupWalletAddress, roughCryptoBalance, selectWalletAddress,
                withdrawButton, withdrawCryptoFee, withdrawFeeLabel, withdrawFiatFee,
                withdrawableBalance, withdrawableBalanceHint, withdrawableBalanceLabel);
        }
        // Reached only through a break. For example, if the header lookup fails, id still equals
        // R.id.header, and getResourceName turns it into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers that catch other
        // exception types will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
