/*
 * Holds typed references to the views of the activity_global_withdraw layout, so callers do not
 * have to look each view up by id. Callers either use an inflate overload, which inflates the
 * layout and then calls bind, or pass an already inflated root straight to bind. bind checks all
 * twelve child ids in a fixed order and builds an instance only when every one is found. The first
 * absent id ends the search with a NullPointerException that names that resource. All fields are
 * final and are set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGlobalWithdrawBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts whatever view it receives to ConstraintLayout, so the root
     * passed to bind must be one or the cast throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageButton back;

    public final TextView backTitle;

    public final ConstraintLayout comingSoonContainer;

    public final TextView comingSoonContent;

    public final AppCompatImageView comingSoonIcon;

    public final TextView comingSoonTitle;

    public final View dividerLine;

    public final ImageButton home;

    public final RelativeLayout titleBar;

    public final ViewPager2 viewPager;

    public final ImageButton withdrawHelpCenterBtn;

    public final TabLayout withdrawTab;

    /**
     * Only bind calls this, after every argument has been checked for null. Several neighbouring
     * parameters share a type, such as the three ImageButtons and three TextViews, so a change in
     * argument order would still compile but would wire fields to the wrong views.
     */
    private ActivityGlobalWithdrawBinding(ConstraintLayout rootView,
            ImageButton back, TextView backTitle,
            ConstraintLayout comingSoonContainer, TextView comingSoonContent,
            AppCompatImageView comingSoonIcon, TextView comingSoonTitle,
            View dividerLine, ImageButton home,
            RelativeLayout titleBar, ViewPager2 viewPager,
            ImageButton withdrawHelpCenterBtn, TabLayout withdrawTab) {
        this.rootView = rootView;
        this.back = back;
        this.backTitle = backTitle;
        this.comingSoonContainer = comingSoonContainer;
        this.comingSoonContent = comingSoonContent;
        this.comingSoonIcon = comingSoonIcon;
        this.comingSoonTitle = comingSoonTitle;
        this.dividerLine = dividerLine;
        this.home = home;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
        this.withdrawHelpCenterBtn = withdrawHelpCenterBtn;
        this.withdrawTab = withdrawTab;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with no attaching, so the root is left detached and LayoutInflater does
     * not apply its layout_ attributes; the caller must place the root in a container.
     */
    public static ActivityGlobalWithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGlobalWithdrawBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given: parent then only supplies layout
        // params, and inflate returns the layout's own root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_global_withdraw, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException, so
        // parent must be non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityGlobalWithdrawBinding.bind(root);
    }

    /**
     * Fails fast instead of returning a partial binding, so every public field of a returned
     * instance is non-null.
     */
    public static ActivityGlobalWithdrawBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so a break out of this labelled block leaves
        // id naming the missing view. For example, if back and back_title are found but
        // coming_soon_container is not, id stays R.id.coming_soon_container and the exception
        // message names that resource.
        missingId: {
            id = R.id.back;
            ImageButton back = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.back_title;
            TextView backTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (backTitle == null) {
                break missingId;
            }

            id = R.id.coming_soon_container;
            ConstraintLayout comingSoonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (comingSoonContainer == null) {
                break missingId;
            }

            id = R.id.coming_soon_content;
            TextView comingSoonContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (comingSoonContent == null) {
                break missingId;
            }

            id = R.id.coming_soon_icon;
            AppCompatImageView comingSoonIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (comingSoonIcon == null) {
                break missingId;
            }

            id = R.id.coming_soon_title;
            TextView comingSoonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (comingSoonTitle == null) {
                break missingId;
            }

            id = R.id.divider_line;
            // Kept as a plain View, so there is no cast here and a view of any type with this id
            // is accepted.
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            // Unlike the other lookups, this id constant is read from com.appsflyer.R, not from
            // the app's R; the search still matches by the integer id under rootView.
            id = com.appsflyer.R.id.home;
            ImageButton home = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.withdraw_help_center_btn;
            ImageButton withdrawHelpCenterBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (withdrawHelpCenterBtn == null) {
                break missingId;
            }

            id = R.id.withdraw_tab;
            TabLayout withdrawTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (withdrawTab == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed.
            return new ActivityGlobalWithdrawBinding((ConstraintLayout) rootView, back, backTitle,
                    comingSoonContainer, comingSoonContent, comingSoonIcon, comingSoonTitle,
                    dividerLine, home, titleBar, viewPager, withdrawHelpCenterBtn, withdrawTab);
        }
        // Runs only after a break; getResourceName turns the integer id into its full resource
        // name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
