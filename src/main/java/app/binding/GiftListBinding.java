/*
 * Binds a FrameLayout that holds a loading view, a gift RecyclerView and a no_gift child, which is
 * wrapped in its own DepositBinding. bind finds each id under the root and passes the no_gift view
 * to DepositBinding.bind, so the empty state gets typed fields of its own. It throws naming the
 * first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftListBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LoadingView loading;

    /**
     * A nested binding, not a view. Its root is the view found under no_gift.
     */
    public final DepositBinding noGift;

    public final RecyclerView rvGiftList;

    private GiftListBinding(
            FrameLayout rootView,
            LoadingView loading,
            DepositBinding noGift,
            RecyclerView rvGiftList
    ) {
        this.rootView = rootView;
        this.loading = loading;
        this.noGift = noGift;
        this.rvGiftList = rvGiftList;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static GiftListBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.loading;
            LoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.no_gift;
            // Looked up as a plain View because typed access to its children comes from the nested
            // binding built next.
            View noGift = ViewBindings.findChildViewById(rootView, id);
            if (noGift == null) {
                break missingId;
            }
            // Runs before rv_gift_list is checked. DepositBinding.bind therefore runs even when
            // that later lookup fails.
            DepositBinding binding_noGift = DepositBinding.bind(noGift);

            id = R.id.rv_gift_list;
            RecyclerView rvGiftList = ViewBindings.findChildViewById(rootView, id);
            if (rvGiftList == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the root is a FrameLayout.
            return new GiftListBinding((FrameLayout) rootView, loading, binding_noGift,
                    rvGiftList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
