/*
 * Binds the spr_activity_calendar layout: a RelativeLayout root with ten named children, including
 * a CalendarView and range start, end and description texts. Both inflate overloads end in bind.
 * bind resolves each id in order and throws naming the first one missing. The no-parent overload
 * delegates to the three-argument one with null and false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot as RelativeLayout. bind's cast guarantees that type.
     */
    private final RelativeLayout rootView;

    public final TextView backToAllDates;

    public final CalendarView calendarView;

    public final AppCompatImageView cancelBtn;

    public final ImageView divideLine;

    /**
     * goToOlder and goToOlderText are both searched from the root, not one inside the other.
     */
    public final RelativeLayout goToOlder;

    public final TextView goToOlderText;

    public final TextView tvRangeDesc;

    public final TextView tvRangeEndDate;

    public final TextView tvRangeStartDate;

    public final TextView updateBtn;

    private CalendarBinding(
            RelativeLayout rootView,
            TextView backToAllDates,
            CalendarView calendarView,
            AppCompatImageView cancelBtn,
            ImageView divideLine,
            RelativeLayout goToOlder,
            TextView goToOlderText,
            TextView tvRangeDesc,
            TextView tvRangeEndDate,
            TextView tvRangeStartDate,
            TextView updateBtn
    ) {
        this.rootView = rootView;
        this.backToAllDates = backToAllDates;
        this.calendarView = calendarView;
        this.cancelBtn = cancelBtn;
        this.divideLine = divideLine;
        this.goToOlder = goToOlder;
        this.goToOlderText = goToOlderText;
        this.tvRangeDesc = tvRangeDesc;
        this.tvRangeEndDate = tvRangeEndDate;
        this.tvRangeStartDate = tvRangeStartDate;
        this.updateBtn = updateBtn;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order follows the field declarations. When several ids are missing, only the first in
     * that order appears in the exception.
     */
    public static CalendarBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block, so no binding is built from a partial set
        // of views.
        missingId:
        {
            // Example: if back_to_all_dates resolves but calendar_view does not, id is
            // R.id.calendar_view at the break and the message names calendar_view.
            id = R.id.back_to_all_dates;
            TextView backToAllDates = ViewBindings.findChildViewById(rootView, id);
            if (backToAllDates == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.divide_line;
            ImageView divideLine = ViewBindings.findChildViewById(rootView, id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.go_to_older;
            RelativeLayout goToOlder = ViewBindings.findChildViewById(rootView, id);
            if (goToOlder == null) {
                break missingId;
            }

            id = R.id.go_to_older_text;
            TextView goToOlderText = ViewBindings.findChildViewById(rootView, id);
            if (goToOlderText == null) {
                break missingId;
            }

            id = R.id.tv_range_desc;
            TextView tvRangeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRangeDesc == null) {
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

            id = R.id.update_btn;
            TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
            if (updateBtn == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views. A root that is not a
            // RelativeLayout throws ClassCastException here.
            return new CalendarBinding((RelativeLayout) rootView, backToAllDates, calendarView,
                    cancelBtn, divideLine, goToOlder, goToOlderText, tvRangeDesc, tvRangeEndDate,
                    tvRangeStartDate, updateBtn);
        }
        // Turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params. When
     * attachToParent is true the parent must be non-null, since addView is called on it directly.
     */
    public static CalendarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spr_activity_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Standalone inflate: the root has no parent and no parent-derived layout params.
     */
    public static CalendarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
