/*
 * Holds the views of a LinearLayout-rooted page: an aspect-ratio frame, an image, a close text, a
 * date range text, the settled, unsettled and all texts, and a ViewPager. bind passes the root to
 * the private constructor, which casts the root and looks up each child once.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;
import com.elnetia.android.gp.R;

/** Binding of the sports bet history (layout spr_activity_sports_bet_history). */
public final class SprActivitySportsDraveNorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AspectRatioFrameLayout boostAd;
    public final ImageView adsImage;
    public final TextView closeBoost;
    public final TextView dateRangeText;
    public final TextView settled;
    public final TextView unsettled;
    public final TextView all;
    public final ViewPager rBetsFragmentViewpager;

    private SprActivitySportsDraveNorBinding(View root) {
        // The cast throws ClassCastException for a root that is not a LinearLayout. The
        // findViewById lookups below are unchecked, so a missing id leaves its field null.
        rootView = (LinearLayout) root;
        boostAd = root.findViewById(R.id.boost_ad);
        adsImage = root.findViewById(R.id.ads_image);
        closeBoost = root.findViewById(R.id.close_boost);
        dateRangeText = root.findViewById(R.id.date_range_text);
        settled = root.findViewById(R.id.settled);
        unsettled = root.findViewById(R.id.unsettled);
        all = root.findViewById(R.id.all);
        rBetsFragmentViewpager = root.findViewById(R.id.r_bets_fragment_viewpager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SprActivitySportsDraveNorBinding bind(View root) {
        return new SprActivitySportsDraveNorBinding(root);
    }
}
