/*
 * Binds twenty-four child views of a layout rooted at a ScrollView to typed, final fields. The
 * only entry point is bind, which takes a root the caller has already inflated and resolves each
 * child by id in a fixed order. Only after every lookup succeeds does it call the private
 * constructor. The first lookup that returns null ends the search and leads to a
 * NullPointerException naming that resource id, so a binding either exists with every field set or
 * not at all. getRoot returns the same ScrollView that bind was given, after the cast.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are public and final, set only by the private constructor, so each instance reflects the
 * tree it was bound against and cannot be reassigned afterwards.
 */
public final class CryptoDepositBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the given root to that class. Passing a root of any
     * other class fails with ClassCastException before a binding is built.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ConstraintLayout addressContainer;

    @NonNull
    public final TextView addressContent;

    @NonNull
    public final TextView cryptoAddress;

    @NonNull
    public final AppCompatImageView cryptoAddressCopyIcon;

    @NonNull
    public final TextView cryptoMaxDepositLabel;

    @NonNull
    public final TextView cryptoMinDepositLabel;

    @NonNull
    public final ProgressButton depositButton;

    @NonNull
    public final LinearLayout descriptionContainer;

    /**
     * Held as a plain View because bind applies no cast to it, so any view class carrying this id
     * is accepted. The same holds for dividerLine below.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final AppCompatImageView headerIcon;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ConstraintLayout infoContainer;

    /**
     * A Guideline is a ConstraintLayout helper that is never drawn, yet it is bound like any
     * child. If it is removed from the XML, bind throws just as it would for a visible view.
     */
    @NonNull
    public final Guideline infoContainerDivider;

    @NonNull
    public final TextView maxCryptoCurrency;

    @NonNull
    public final TextView maxDepositCurrency;

    @NonNull
    public final TextView minCryptoCurrency;

    @NonNull
    public final TextView minDepositCurrency;

    @NonNull
    public final AppCompatImageView qrCodeView;

    @NonNull
    public final TextView status;

    @NonNull
    public final ToggleSwitch switchButton;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final TextView topView;

    /**
     * Receives the twenty-four children in the order bind resolves them and only stores them. It
     * relies on bind for non-null values and does no checks of its own.
     */
    private CryptoDepositBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout addressContainer,
            @NonNull TextView addressContent, @NonNull TextView cryptoAddress,
            @NonNull AppCompatImageView cryptoAddressCopyIcon, @NonNull TextView cryptoMaxDepositLabel,
            @NonNull TextView cryptoMinDepositLabel, @NonNull ProgressButton depositButton,
            @NonNull LinearLayout descriptionContainer, @NonNull View divider, @NonNull View dividerLine,
            @NonNull ConstraintLayout header, @NonNull AppCompatImageView headerIcon, @NonNull TextView headerTitle,
            @NonNull ConstraintLayout infoContainer, @NonNull Guideline infoContainerDivider,
            @NonNull TextView maxCryptoCurrency, @NonNull TextView maxDepositCurrency,
            @NonNull TextView minCryptoCurrency, @NonNull TextView minDepositCurrency,
            @NonNull AppCompatImageView qrCodeView, @NonNull TextView status, @NonNull ToggleSwitch switchButton,
            @NonNull LinearLayout topContainer, @NonNull TextView topView) {
        this.rootView = rootView;
        this.addressContainer = addressContainer;
        this.addressContent = addressContent;
        this.cryptoAddress = cryptoAddress;
        this.cryptoAddressCopyIcon = cryptoAddressCopyIcon;
        this.cryptoMaxDepositLabel = cryptoMaxDepositLabel;
        this.cryptoMinDepositLabel = cryptoMinDepositLabel;
        this.depositButton = depositButton;
        this.descriptionContainer = descriptionContainer;
        this.divider = divider;
        this.dividerLine = dividerLine;
        this.header = header;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.infoContainer = infoContainer;
        this.infoContainerDivider = infoContainerDivider;
        this.maxCryptoCurrency = maxCryptoCurrency;
        this.maxDepositCurrency = maxDepositCurrency;
        this.minCryptoCurrency = minCryptoCurrency;
        this.minDepositCurrency = minDepositCurrency;
        this.qrCodeView = qrCodeView;
        this.status = status;
        this.switchButton = switchButton;
        this.topContainer = topContainer;
        this.topView = topView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated here; rootView must already contain every id below. A view with one of
     * these ids but the wrong class causes a ClassCastException at its cast, not the missing-view
     * exception.
     */
    @NonNull
    public static CryptoDepositBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so a missing view can be named in the exception.
        int id;
        // The labeled block lets any lookup jump straight to the shared exception code with id
        // still set to the id that failed. For example, if header_icon is absent, id holds
        // R.id.header_icon and the twelve later lookups are skipped.
        missingId: {
            id = R.id.address_container;
            // findChildViewById walks the descendants of rootView and returns null when the id is
            // absent. That null is what triggers the break below.
            ConstraintLayout addressContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressContainer == null) {
                break missingId;
            }

            id = R.id.address_content;
            TextView addressContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addressContent == null) {
                break missingId;
            }

            id = R.id.crypto_address;
            TextView cryptoAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cryptoAddress == null) {
                break missingId;
            }

            id = R.id.crypto_address_copy_icon;
            AppCompatImageView cryptoAddressCopyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cryptoAddressCopyIcon == null) {
                break missingId;
            }

            id = R.id.crypto_max_deposit_label;
            TextView cryptoMaxDepositLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cryptoMaxDepositLabel == null) {
                break missingId;
            }

            id = R.id.crypto_min_deposit_label;
            TextView cryptoMinDepositLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cryptoMinDepositLabel == null) {
                break missingId;
            }

            id = R.id.deposit_button;
            ProgressButton depositButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
            if (depositButton == null) {
                break missingId;
            }

            id = R.id.description_container;
            LinearLayout descriptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.divider;
            // No cast is applied, matching the field type, so this lookup can fail only by
            // returning null.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_icon;
            AppCompatImageView headerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.info_container;
            ConstraintLayout infoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.info_container_divider;
            // The cast requires the XML element to be a ConstraintLayout Guideline. Replacing it
            // with an ordinary view would compile but fail here at run time.
            Guideline infoContainerDivider = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (infoContainerDivider == null) {
                break missingId;
            }

            id = R.id.max_crypto_currency;
            TextView maxCryptoCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxCryptoCurrency == null) {
                break missingId;
            }

            id = R.id.max_deposit_currency;
            TextView maxDepositCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxDepositCurrency == null) {
                break missingId;
            }

            id = R.id.min_crypto_currency;
            TextView minCryptoCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minCryptoCurrency == null) {
                break missingId;
            }

            id = R.id.min_deposit_currency;
            TextView minDepositCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minDepositCurrency == null) {
                break missingId;
            }

            id = R.id.qrcode_view;
            AppCompatImageView qrCodeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (qrCodeView == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.switch_button;
            // ToggleSwitch comes from a third-party widget library. The layout must use that exact
            // class, or this cast throws.
            ToggleSwitch switchButton = (ToggleSwitch) ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.top_view;
            TextView topView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups succeeded. Many arguments share the
            // TextView type, so their order must follow the constructor exactly; a swap would
            // compile and bind the wrong view to a field.
            return new CryptoDepositBinding((ScrollView) rootView, addressContainer, addressContent, cryptoAddress,
                    cryptoAddressCopyIcon, cryptoMaxDepositLabel, cryptoMinDepositLabel, depositButton,
                    descriptionContainer, divider, dividerLine, header, headerIcon, headerTitle, infoContainer,
                    infoContainerDivider, maxCryptoCurrency, maxDepositCurrency, minCryptoCurrency,
                    minDepositCurrency, qrCodeView, status, switchButton, topContainer, topView);
        }
        // getResourceName resolves the saved id to its package:type/name form for the message. It
        // throws Resources.NotFoundException if that id has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown rather than returning null, so callers of bind never have to
        // handle a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
