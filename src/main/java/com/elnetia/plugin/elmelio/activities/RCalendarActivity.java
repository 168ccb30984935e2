/*
 * Screen for choosing a date range on a calendar and returning it through the activity result. The
 * caller may pass start_time and end_time in milliseconds to preselect a range. RangeDateSelection
 * reports changes through onSelectionChanged, which drives the summary texts and the update
 * button. Update returns the first and last selected days, "all dates" returns an all_dates flag,
 * and cancel just finishes. The older link opens another screen and closes this one. Future days
 * of the current month and a block of days roughly half a year back are disabled.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.util.ActivityUtils;
import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import day.CalendarDay;

import app.util.DateUtils2;

import calendar.range.DateSelectionListener;
import calendar.range.RangeDateSelection;

public class RCalendarActivity extends BaseActivity2 implements View.OnClickListener, DateSelectionListener, IRequireAccount {
    private CalendarView calendarView;
    RangeDateSelection selectionManager;

    private long startTime;
    private long endTime;

    private TextView rangeDescView;
    private TextView updateButton;
    TextView fromDateView;
    TextView toDateView;

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.cancel_btn) {
            finish();
        } else if (view.getId() == R.id.update_btn) {
            // false returns the selected range as start_time and end_time; true returns only the
            // all_dates flag.
            finishWithResult(false);
        } else if (view.getId() == R.id.back_to_all_dates) {
              finishWithResult(true);
        } else if (view.getId() == R.id.go_to_older) {
            // This screen finishes after starting the other one, so Back from there does not
            // return here.
            ActivityUtils.startActivity(this, PrevDraveNorAcitivity.class);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_calendar);
        Bundle args = getIntent().getExtras();
        // Must run before the extras are applied, because applyRangeFromTimes and updateRangeUi
        // use the selection manager and views it creates.
        bindViews();

        if (args != null) {
            startTime = args.getLong("start_time", 0);
            endTime = args.getLong("end_time", 0);
            applyRangeFromTimes();

            // For example, both times 0 gives hasDates false and hasRange false, showing the plain
            // prompt. Equal nonzero times give hasDates true and hasRange false, showing the
            // "other date" prompt. Without extras updateRangeUi is not called at all.
            boolean hasDates = startTime != 0 || endTime != 0;
            boolean hasRange = startTime != endTime;
            updateRangeUi(hasDates, hasRange);
        }
    }

    private void applyRangeFromTimes() {
        // A range is preselected only when both times are nonzero; one nonzero time leaves the
        // selection empty.
        if (startTime != 0 && endTime != 0) {
            Calendar tempTimezone = Calendar.getInstance();
            // java.sql.Time extends Date, so this sets the same instant as the Date used for the
            // end.
            tempTimezone.setTime(new Time(startTime));
            CalendarDay startDate = new CalendarDay(tempTimezone);

            tempTimezone = Calendar.getInstance();
            tempTimezone.setTime(new Date(endTime));
            CalendarDay endDate = new CalendarDay(tempTimezone);
            selectionManager.setSelectedRange(androidx.core.util.Pair.create(startDate, endDate));
        }
    }

    private void bindViews() {
        this.findViewById(R.id.cancel_btn).setOnClickListener(this);
        this.findViewById(R.id.back_to_all_dates).setOnClickListener(this);
        this.findViewById(R.id.go_to_older).setOnClickListener(this);
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        // The selection manager reports to this activity and is attached before setupDisabledDays,
        // which needs calendarView.
        selectionManager = new RangeDateSelection(this);

        calendarView.setSelectionManager(selectionManager);
        calendarView.setOnlySix(true);

        setupDisabledDays();
        rangeDescView = (TextView) this.findViewById(R.id.tv_range_desc);
        updateButton = (TextView) this.findViewById(R.id.update_btn);
        updateButton.setOnClickListener(this);
        fromDateView = this.findViewById(R.id.tv_range_start_date);
        toDateView = this.findViewById(R.id.tv_range_end_date);

    }

    /**
     * 禁用今天之后的日期，以及 180 至 216 天前的日期
     */
    private void setupDisabledDays() {
        Set<Long> disabledDays = new HashSet<>();
        Calendar today = Calendar.getInstance();
        final long todayLong = today.getTimeInMillis();
        int todayInt = today.get(Calendar.DAY_OF_YEAR);
        int todayYear = today.get(Calendar.YEAR);
        int max = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Walks down from the month's last day and adds each timestamp later than now, stopping at
        // the first one that isn't. The time of day stays the current time, so today ends the
        // loop. For example, on the 28th of a 30-day month the loop adds the 30th and the 29th;
        // days in later months are not added.
        for (int i = max; i >= 0; i--) {
            today.set(Calendar.DAY_OF_MONTH, i);
            if(today.getTimeInMillis() > todayLong) {
                disabledDays.add(today.getTimeInMillis());
            } else {
                break;
            }
        }
        int maxAllowedDisabledDays = 180;
        // Adds 37 days: today's day-of-year minus 180 through minus 216. For example, day 200
        // gives days 20 down to -16, and the lenient Calendar rolls values at or below 0 into the
        // previous year.
        for (int i = 0; i <= 36; i++) {
            // The year is reset on every pass because a rollback into the previous year in an
            // earlier pass changed it.
            today.set(Calendar.YEAR, todayYear);
            today.set(Calendar.DAY_OF_YEAR, todayInt - maxAllowedDisabledDays - i);
            disabledDays.add(today.getTimeInMillis());
        }
        this.calendarView.setDisabledDays(disabledDays);
    }

    @Override
    public void onSelectionChanged(boolean hasRange) {
        // Any selection change implies a date was picked, so only hasRange decides between the
        // prompt and the from/to texts.
        boolean hasDates = true;
        updateRangeUi(hasDates, hasRange);
    }

    private void updateRangeUi(boolean hasDates, boolean hasRange) {
        androidx.core.util.Pair<CalendarDay, CalendarDay> range = selectionManager.getRange();
        // A null range or a non-range selection shows the prompt with the update button disabled
        // and greyed. A full range shows both formatted dates and enables the button.
        if (range == null || !hasRange) {
            rangeDescView.setVisibility(View.VISIBLE);
            rangeDescView.setText(getString(hasDates ? R.string.common_functions__select_other_date
                    :R.string.common_functions__select_date_range));
            fromDateView.setVisibility(View.GONE);
            toDateView.setVisibility(View.GONE);
            updateButton.setEnabled(false);
            updateButton.setTextColor(Color.parseColor("#9ca0ab"));
        } else {
            rangeDescView.setVisibility(View.GONE);
            fromDateView.setVisibility(View.VISIBLE);
            toDateView.setVisibility(View.VISIBLE);
            fromDateView.setText(getString(R.string.common_functions__from_date,
                    DateUtils2.formatDay(range.first.getCalendar().getTimeInMillis())));
            toDateView.setText(getString(R.string.common_functions__to_date,
                    DateUtils2.formatDay(range.second.getCalendar().getTimeInMillis())));
            updateButton.setEnabled(true);
            updateButton.setTextColor(Color.parseColor("#353a45"));
        }

    }

    private void finishWithResult(boolean withAll) {
        List<CalendarDay> selectedDates = calendarView.getSelectedDays();
        Intent data = new Intent();
        if(withAll) {
            data.putExtra("all_dates", true);
        } else {
            // Days are taken in list order, with the first as start_time and the last as end_time.
            // An empty list still returns RESULT_OK, but without times.
            if(selectedDates.size() > 0) {
                long beginTime = selectedDates.get(0).getCalendar().getTimeInMillis();
                long finishTime = selectedDates.get(selectedDates.size() -  1).getCalendar().getTimeInMillis();
                data.putExtra("start_time", beginTime);
                data.putExtra("end_time", finishTime);
            }
        }
        setResult(RESULT_OK, data);
        finish();

    }
}
