/*
 * Displays a title and a dd/MM/yyyy date inside a tappable container, and opens a DatePickerDialog
 * when the container is clicked. onFinishInflate must run before bind, since bind and the click
 * path use the views it finds. bind stores the type, initial date and listener that the dialog
 * later reads. A picked date is written to the date text and passed to the listener, and getDate
 * reads the shown text back.
 */
package com.elnetia.android.bvn.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.click.DatePickerDialogs;
import app.util.DateUtil;

import com.elnetia.android.gp.R;

import res.DrawableLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A customizable Date picker widget for BVN date related input.
 */
public class DatePickerLayout extends ConstraintLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private String type;
    private Date date;

    private ConstraintLayout containerLayout;
    private TextView titleView;
    private TextView dateView;

    /**
     * Two-digit day and month with a US locale, so 5 March 2001 shows as "05/03/2001" whatever the
     * device language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private OnDateSelectedListener listener;

    public DatePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the "BVN_BOD" type starts from DateUtil's adult cutoff calendar, replaced by the given
     * date when one exists; every other type opens on the current time.
     */
    private Calendar createCalendar(String type, Date date) {
        if (TextUtils.equals(type, "BVN_BOD")) {
            Calendar calendar = DateUtil.getAdultCutoffCalendar();

            if (date != null)
                calendar.setTime(date);

            return calendar;

        } else {
            return Calendar.getInstance();
        }
    }

    private void showDatePicker() {
        DatePickerDialog datePickerDialog = DatePickerDialogs.createDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker month is zero-based, as GregorianCalendar expects, so it passes
                // straight through; the time of day is midnight local time.
                Date d = new GregorianCalendar(year, month, dayOfMonth).getTime();
                setContent(d);
                if (listener != null) {
                    listener.onDateSelected(d);
                }
            }
        }, createCalendar(type, date));

        // The upper limit uses the adult cutoff for every type, not only "BVN_BOD".
        datePickerDialog.getDatePicker().setMaxDate(DateUtil.getAdultCutoffCalendar().getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * A null date leaves whatever text the view already shows.
     */
    private void setContent(Date date) {
        if (date != null)
            dateView.setText(dateFormat.format(date));
    }

    /**
     * Every type, including unknown ones, gets the date-of-birth title; type must be non-null,
     * since a switch on a null string throws NullPointerException.
     */
    private void setTitle(String type) {
        switch (type) {
            case "BVN_BOD":
            default:
                titleView.setText(R.string.page_withdraw__dob);
                break;
        }
    }

    public String getDate() {
        return dateView.getText() != null ? dateView.getText().toString() : "";
    }

    public void bind(String type, int resId, Date date, OnDateSelectedListener listener) {
        containerLayout.setBackground(DrawableLoader.getDrawable(getContext(), resId));
        this.date = date;
        this.type = type;
        this.listener = listener;
        containerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        setTitle(type);
        setContent(date);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerLayout = findViewById(R.id.date_picker_container);
        titleView = findViewById(R.id.date_picker_title);
        dateView = findViewById(R.id.date_picker_tv);
    }
}
