/*
 * Binds an already inflated iwqk_layout_jalvedor view to its frame and ViewPager2. There is no
 * inflate method, so the caller inflates the layout itself and passes the root to bind. The root
 * must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnetia.android.gp.R;

/** The slip sheet's layout iwqk_layout_jalvedor: the slip's frame and its pages. */
public final class IwqkLayoutJalvedorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout flJalveDor;
    public final ViewPager2 viewPager;

    private IwqkLayoutJalvedorBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flJalveDor,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.flJalveDor = flJalveDor;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up both children before checking either. A failure throws one message naming the
     * layout, not the missing ID, so it does not say which of the two was absent.
     */
    @NonNull
    public static IwqkLayoutJalvedorBinding bind(@NonNull View rootView) {
        FrameLayout flJalveDor = ViewBindings.findChildViewById(rootView, R.id.fl_jalve_dor);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (flJalveDor == null || viewPager == null) {
            throw new NullPointerException("Missing required view in iwqk_layout_jalvedor");
        }
        return new IwqkLayoutJalvedorBinding((LinearLayout) rootView, flJalveDor, viewPager);
    }
}
