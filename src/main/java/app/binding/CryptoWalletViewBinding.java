/*
 * Binds crypto_wallet_view, a layout that is inflated straight into a required parent rather than
 * under a root of its own. inflate adds the layout's views to parent and then binds parent itself,
 * so getRoot returns that parent. bind finds five children by id and throws naming the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CryptoWalletViewBinding implements ViewBinding {
    /**
     * Typed as View, not as a layout class, because the root is whatever parent the caller
     * supplied. bind performs no cast.
     */
    private final View rootView;

    public final ConstraintLayout contentContainer;

    public final CheckedTextView dropdownBtn;

    public final TextView first;

    public final TextView second;

    public final TextView title;

    private CryptoWalletViewBinding(
            View rootView,
            ConstraintLayout contentContainer,
            CheckedTextView dropdownBtn,
            TextView first,
            TextView second,
            TextView title
    ) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.dropdownBtn = dropdownBtn;
        this.first = first;
        this.second = second;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings, rootView is stored without a cast, so any View type is accepted
     * as long as the five ids resolve under it.
     */
    public static CryptoWalletViewBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.dropdown_btn;
            CheckedTextView dropdownBtn = ViewBindings.findChildViewById(rootView, id);
            if (dropdownBtn == null) {
                break missingId;
            }

            id = R.id.first;
            TextView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.second;
            TextView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            // This id comes from com.appsflyer.R instead of the app's R. The lookup still searches
            // the same rootView.
            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new CryptoWalletViewBinding(rootView, contentContainer, dropdownBtn, first,
                    second, title);
        }
        // Only the id that failed is reported, even if later ids in the order are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is rejected at once with the message parent, before any inflation.
     */
    public static CryptoWalletViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this call attaches the inflated views to it. Its return value is
        // ignored and parent is bound instead, so the lookups search all of parent's descendants,
        // including views that were there before.
        inflater.inflate(R.layout.crypto_wallet_view, parent);
        return CryptoWalletViewBinding.bind(parent);
    }
}
