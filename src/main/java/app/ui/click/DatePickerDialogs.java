package app.ui.click;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Creates the app's date picker dialogs, opened on the day the given calendar holds.
 */
public final class DatePickerDialogs {

    private DatePickerDialogs() {
    }

    public static DatePickerDialog createDialog(Context context, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        return new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
