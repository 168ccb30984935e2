/*
 * Lets the user pick a self-exclusion length, either a fixed period from a popup list or a custom
 * end date from a date picker, and then navigates to the confirm step with that choice. The two
 * text views are the shared state: text watchers on them show or hide the end-date row and the
 * help panel and switch the continue button, and goToNextStep reads them back. The popup is
 * rebuilt once the period row has been laid out, because its width is copied from that row. Every
 * click is routed through the single onClick dispatcher.
 */
package com.elnetia.android.user.selfexclusion;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class SelfExclusionSetupFragment extends AssetsAwareFragment implements View.OnClickListener {
    private ImageView questionIcon;
    private Button continueButton;
    /**
     * Locale.US keeps the digits and field order (two-digit month, two-digit day, four-digit year)
     * fixed whatever the device locale, and this formatted text is what goes to the confirm step.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private TextView periodText;
    private TextView periodEndDateText;
    private TextView periodEndLabel;
    private ImageView closeQuestionIcon;
    private TextView questionContent;
    private ConstraintLayout periodContainer;
    private ConstraintLayout periodEndContainer;

    /**
     * Only the text watchers call this, so until one fires the button keeps the state the layout
     * gives it.
     */
    private void setContinueEnabled(boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    /**
     * A non-empty end date wins and is sent with zero days; otherwise the period label is turned
     * into a day count and sent with a null date. If both texts are empty nothing happens.
     */
    private void goToNextStep() {
        String selectedPeriod = periodText.getText().toString();
        String selectedDate = periodEndDateText.getText().toString();
        if (!TextUtils.isEmpty(selectedDate)) {
            NavHostFragment.findNavController(this).navigate(
                    SelfExclusionNavDirections.Companion.actionSetupToConfirm(selectedDate, 0));
        } else if (!TextUtils.isEmpty(selectedPeriod)) {
            NavHostFragment.findNavController(this).navigate(
                    SelfExclusionNavDirections.Companion.actionSetupToConfirm(null, periodDaysOf(selectedPeriod)));
        }
    }

    /**
     * Matches the label by position against the same string array the popup lists: entries 0 to 3
     * give 1, 2, 7 and 30 days, and any other label gives 0. For example, picking the third entry
     * sends 7.
     */
    private int periodDaysOf(String selectedPeriod) {
        String[] periods = getContext().getResources().getStringArray(R.array.self_exclusion_period);
        if (selectedPeriod.equals(periods[0])) {
            return 1;
        }

        if (selectedPeriod.equals(periods[1])) {
            return 2;
        }

        if (selectedPeriod.equals(periods[2])) {
            return 7;
        }

        if (selectedPeriod.equals(periods[3])) {
            return 30;
        }

        return 0;
    }

    private ListPopupWindow periodPopup;

    /**
     * The first call comes from onCreateView before layout, when periodContainer still has width
     * 0; the global layout listener calls this again once the row has a size, replacing the popup
     * so its width matches the row.
     */
    private void setupPeriodPopup() {
        List<String> periods = Arrays.asList(getContext().getResources().getStringArray(R.array.self_exclusion_period));
        periodPopup = new ListPopupWindow(getContext());
        periodPopup.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.spinner_bg));
        periodPopup.setAdapter(new PeriodAdapter(getContext(), R.layout.self_exclusion_period_item, periods));
        periodPopup.setWidth(periodContainer.getWidth());
        periodPopup.setHeight((int) getContext().getResources().getDimension(R.dimen.period_window_height));
        periodPopup.setAnchorView(periodContainer);
        periodPopup.setModal(true);
        periodPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writing the label into periodText fires periodWatcher; an item with empty text
                // is ignored and the popup stays open.
                String period = (((TextView) view).getText().toString());
                if (!TextUtils.isEmpty(period)) {
                    periodText.setText(period);
                    periodPopup.dismiss();
                }
            }
        });
    }

    private class PeriodAdapter extends ArrayAdapter<String> {
        PeriodAdapter(Context context, int resId, List<String> items) {
            super(context, resId, items);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Reuses the default row, which the next line casts to TextView; the row equal to the
            // current periodText gets the selected background and all others the unselected one,
            // while both use the same text color.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view;
            String selectedItem = periodText.getText().toString();
            if (!TextUtils.isEmpty(selectedItem) && selectedItem.equals(textView.getText().toString())) {
                // Selected item
                textView.setBackgroundResource(R.drawable.spinner_selected_item_bg);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.text_type1_primary));
            } else {
                // Unselected item
                textView.setBackgroundResource(R.drawable.spinner_unselected_item_bg);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.text_type1_primary));
            }
            return view;
        }
    }

    /**
     * Created on the first date-picker open; afterwards it holds the last accepted date, so the
     * dialog reopens on it.
     */
    private Calendar dateCalendar;
    /**
     * Earliest instant the picker allows, fixed at the first open.
     */
    private long minDateMillis;

    private void showDatePicker() {
        // Now plus one day, e.g. opened at 14:00 today it becomes 14:00 tomorrow, and that instant
        // stays the minimum for later opens.
        if (dateCalendar == null) {
            dateCalendar = Calendar.getInstance();
            dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
            minDateMillis = dateCalendar.getTimeInMillis();
        }

        DatePickerDialog dialog = new DatePickerDialog(
                getContext(), R.style.datePicker,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // month is zero-based as DatePicker reports it, and this calendar sits at
                        // midnight of the chosen day.
                        Calendar selectedCalendar = new GregorianCalendar(year, month, day);
                        // Accepts only a day whose midnight is after the current moment; since the
                        // minimum is tomorrow, tomorrow at 00:00 already passes. Setting the text
                        // fires periodEndWatcher, which enables continue.
                        if (selectedCalendar.compareTo(new GregorianCalendar()) > 0) {
                            Date selectedDate = selectedCalendar.getTime();
                            dateCalendar.setTime(selectedDate);
                            periodEndDateText.setText(dateFormat.format(selectedDate));
                        }
                    }
                },
                dateCalendar.get(Calendar.YEAR),
                dateCalendar.get(Calendar.MONTH),
                dateCalendar.get(Calendar.DAY_OF_MONTH));

        dialog.getDatePicker().setMinDate(minDateMillis);
        dialog.show();
    }

    /**
     * Clearing the end date fires periodEndWatcher, which disables continue, whether the row is
     * being shown or hidden.
     */
    private void setPeriodEndVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        periodEndContainer.setVisibility(visibility);
        periodEndLabel.setVisibility(visibility);
        questionIcon.setVisibility(visibility);
        periodEndDateText.setText("");
    }

    private ImageView calendarIcon;

    private ConstraintLayout questionContainer;

    /**
     * Shows or hides the help panel opened by the question icon.
     */
    private void applyQuestionVisibility(int visibility) {
        questionContainer.setVisibility(visibility);
        questionContent.setVisibility(visibility);
        closeQuestionIcon.setVisibility(visibility);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.period_container) {
            if (periodPopup != null) {
                periodPopup.show();
            }
        } else if (id == R.id.img_calendar) {
            showDatePicker();
        } else if (id == R.id.btn_continue) {
            goToNextStep();
        } else if (id == R.id.img_question) {
            applyQuestionVisibility(View.VISIBLE);
        } else if (id == R.id.close_question) {
            applyQuestionVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_exclusion_setup, container, false);

        periodText = view.findViewById(R.id.period_selection);
        periodEndDateText = view.findViewById(R.id.period_end_date);
        periodEndLabel = view.findViewById(R.id.period_end);
        calendarIcon = view.findViewById(R.id.img_calendar);
        continueButton = view.findViewById(R.id.btn_continue);
        closeQuestionIcon = view.findViewById(R.id.close_question);
        questionIcon = view.findViewById(R.id.img_question);
        periodContainer = view.findViewById(R.id.period_container);
        periodEndContainer = view.findViewById(R.id.period_end_container);
        questionContainer = view.findViewById(R.id.question_container);
        questionContent = view.findViewById(R.id.question_content);

        calendarIcon.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        periodContainer.setOnClickListener(this);
        closeQuestionIcon.setOnClickListener(this);

        // Waits until the row has a nonzero size, then rebuilds the popup with the real width and
        // unregisters itself so later layouts create no new popups.
        periodContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (periodContainer.getHeight() > 0 && periodContainer.getWidth() > 0) {
                    setupPeriodPopup();
                    periodContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        TextWatcher periodWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String selectedPeriod = periodText.getText().toString();
                if (!TextUtils.isEmpty(selectedPeriod)) {
                    // Custom period: show the end-date row and keep continue disabled until a date
                    // is picked.
                    if (selectedPeriod.equals(getString(R.string.self_exclusion__custom))) {
                        setPeriodEndVisible(true);
                        setContinueEnabled(false);
                    } else {
                        // Fixed period: hide the help panel and the end-date row.
                        // setPeriodEndVisible clears the date and its watcher disables continue,
                        // so enabling has to come after it.
                        applyQuestionVisibility(View.GONE);
                        setPeriodEndVisible(false);
                        setContinueEnabled(true);
                    }
                }
            }
        };

        TextWatcher periodEndWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Continue follows the end date alone: non-empty enables, empty disables.
                if (!TextUtils.isEmpty(periodEndDateText.getText())) {
                    setContinueEnabled(true);
                } else {
                    setContinueEnabled(false);
                }
            }
        };

        periodText.addTextChangedListener(periodWatcher);
        periodEndDateText.addTextChangedListener(periodEndWatcher);

        // Runs before layout, so this popup has width 0 until the layout listener replaces it.
        setupPeriodPopup();

        return view;
    }
}
