/*
 * Binds the views of the transaction calendar layout to typed fields under a RelativeLayout root.
 * A caller either inflates the layout through one of the two inflate overloads, which both end in
 * bind, or passes an existing root to bind directly. bind looks up twenty views by resource id in
 * a fixed order and throws a NullPointerException naming the first missing one. Otherwise it hands
 * the views to the private constructor, after which the fields stay fixed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.CommonButton;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.BubbleView;
import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

/**
 * ViewBinding class for activity_transaction_calendar.xml
 */
public final class TransactionCalendarBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a RelativeLayout, matching the cast applied in bind.
     */
    private final RelativeLayout rootView;
    public final TextView applyBtn;
    public final RelativeLayout bottomDescription;
    public final CalendarView calendarView;
    public final TextView cancelBtn;
    public final LinearLayout dates;
    public final TextView description;
    /**
     * Unlike the field of the same name in the crypto withdraw binding, this divider is typed as
     * ImageView.
     */
    public final ImageView divideLine;
    public final ImageButton goBack;
    public final AppCompatImageView help;
    public final ImageButton home;
    public final BubbleView newFeatureAlertView;
    public final CommonButton quickBtn1;
    public final CommonButton quickBtn2;
    public final CommonButton quickBtn3;
    public final ConstraintLayout quickBtns;
    public final ImageView search;
    public final TextView title;
    public final RelativeLayout titleContainer;
    public final TextView tvRangeEndDate;
    public final TextView tvRangeStartDate;
    /**
     * Private and called from bind alone; parameters follow the same order as the fields they
     * fill.
     */
    private TransactionCalendarBinding(
        @NonNull RelativeLayout rootView,
        @NonNull TextView applyBtn, @NonNull RelativeLayout bottomDescription,
        @NonNull CalendarView calendarView, @NonNull TextView cancelBtn,
        @NonNull LinearLayout dates, @NonNull TextView description,
        @NonNull ImageView divideLine, @NonNull ImageButton goBack,
        @NonNull AppCompatImageView help, @NonNull ImageButton home,
        @NonNull BubbleView newFeatureAlertView, @NonNull CommonButton quickBtn1,
        @NonNull CommonButton quickBtn2, @NonNull CommonButton quickBtn3,
        @NonNull ConstraintLayout quickBtns, @NonNull ImageView search, @NonNull TextView title,
        @NonNull RelativeLayout titleContainer, @NonNull TextView tvRangeEndDate,
        @NonNull TextView tvRangeStartDate) {
        this.rootView = rootView;
        this.applyBtn = applyBtn;
        this.bottomDescription = bottomDescription;
        this.calendarView = calendarView;
        this.cancelBtn = cancelBtn;
        this.dates = dates;
        this.description = description;
        this.divideLine = divideLine;
        this.goBack = goBack;
        this.help = help;
        this.home = home;
        this.newFeatureAlertView = newFeatureAlertView;
        this.quickBtn1 = quickBtn1;
        this.quickBtn2 = quickBtn2;
        this.quickBtn3 = quickBtn3;
        this.quickBtns = quickBtns;
        this.search = search;
        this.title = title;
        this.titleContainer = titleContainer;
        this.tvRangeEndDate = tvRangeEndDate;
        this.tvRangeStartDate = tvRangeStartDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static TransactionCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly.
     */
    @NonNull
    public static TransactionCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that the root's layout params are built for it. Attaching is
        // left false here so that inflate returns the layout root itself instead of the parent,
        // which bind needs as its argument.
        final View root = inflater.inflate(R.layout.activity_transaction_calendar, parent, false);
        // Attaching by hand after inflation gives the same result as letting the inflater attach,
        // while keeping the returned view equal to the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attaching, so a missing view throws only after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Also usable on a root inflated elsewhere, as long as it is a RelativeLayout containing all
     * twenty ids.
     */
    @NonNull
    public static TransactionCalendarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup below records its id first, so after a break, id names the view that was not
        // found.
        missingId: {
            id = R.id.apply_btn;
            TextView applyBtn = ViewBindings.findChildViewById(rootView, id);
            if (applyBtn == null) {
                break missingId;
            }

            id = R.id.bottom_description;
            RelativeLayout bottomDescription = ViewBindings.findChildViewById(rootView, id);
            if (bottomDescription == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.dates;
            LinearLayout dates = ViewBindings.findChildViewById(rootView, id);
            if (dates == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divide_line;
            ImageView divideLine = ViewBindings.findChildViewById(rootView, id);
            if (divideLine == null) {
                break missingId;
            }

            // Filled from R.id.goback, whose spelling differs from the field name goBack.
            id = R.id.goback;
            ImageButton goBack = ViewBindings.findChildViewById(rootView, id);
            if (goBack == null) {
                break missingId;
            }

            id = R.id.help;
            AppCompatImageView help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            // This id and the title id are read from com.appsflyer.R instead of the app's R class.
            id = com.appsflyer.R.id.home;
            ImageButton home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = R.id.newFeatureAlertView;
            BubbleView newFeatureAlertView = ViewBindings.findChildViewById(rootView, id);
            if (newFeatureAlertView == null) {
                break missingId;
            }

            id = R.id.quick_btn_1;
            CommonButton quickBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (quickBtn1 == null) {
                break missingId;
            }

            id = R.id.quick_btn_2;
            CommonButton quickBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (quickBtn2 == null) {
                break missingId;
            }

            id = R.id.quick_btn_3;
            CommonButton quickBtn3 = ViewBindings.findChildViewById(rootView, id);
            if (quickBtn3 == null) {
                break missingId;
            }

            id = R.id.quick_btns;
            ConstraintLayout quickBtns = ViewBindings.findChildViewById(rootView, id);
            if (quickBtns == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.tv_range_end_date;
            TextView tvRangeEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvRangeEndDate == null) {
                break missingId;
            }

            id = R.id.tv_range_start_date;
            TextView tvRangeStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvRangeStartDate == null) {
                break missingId;
            }

            // Runs only when all twenty lookups succeeded; the RelativeLayout cast throws
            // ClassCastException if the root is of another type.
            return new TransactionCalendarBinding((RelativeLayout) rootView, applyBtn,
                bottomDescription, calendarView, cancelBtn, dates, description, divideLine, goBack,
                help, home, newFeatureAlertView, quickBtn1, quickBtn2, quickBtn3, quickBtns, search,
                title, titleContainer, tvRangeEndDate, tvRangeStartDate);
        }
        // For example, if quick_btn_2 is absent, the first two quick-button lookups pass, id stays
        // at R.id.quick_btn_2, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
