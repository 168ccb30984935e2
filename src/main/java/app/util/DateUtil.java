/*
 * Date helpers: a calendar set to eighteen years ago, short "time ago" labels, and an age check
 * that shows a toast when it fails.
 */
package app.util;

import com.elnetia.android.gp.R;
import app.favorites.ToastUtils2;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static Calendar getAdultCutoffCalendar() {
        final Calendar calendar = Calendar.getInstance();
        // Only the year moves back, so the month, day and time of day stay as they are now.
        calendar.add(Calendar.YEAR, -18);
        return calendar;
    }

    public static String formatTimeAgo(long creationTime) {
        final long PERIOD_1_DAY = 86400000;
        final long PERIOD_1_HOUR = 3600000;
        final long PERIOD_5_MIN = 300000;
        // If creationTime is in the future, period is negative and falls through to "just now".
        long period = System.currentTimeMillis() - creationTime;
        String time;
        if (period >= PERIOD_1_DAY)
            time = (period/PERIOD_1_DAY) + " d ago";
        else if (period >= PERIOD_1_HOUR)
            time = (period/PERIOD_1_HOUR) + " h ago";
        else if (period > PERIOD_5_MIN)
            time = (period/60000) + " min. ago";
        else
            time = "just now";
        return time;
    }

    public static boolean isOldEnough(Date birthday) {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDay = now.get(Calendar.DATE);
        now.setTime(birthday);
        int userYear = now.get(Calendar.YEAR);
        int userMonth = now.get(Calendar.MONTH);
        int userDay = now.get(Calendar.DATE);
        // Example: today is 10 June 2024 and the birthday is 11 June 2006. The gap starts at 18,
        // the months are equal, 10 < 11 drops it to 17, and the method shows the toast and returns
        // false.
        int gap = currentYear - userYear;
        // Birthday not yet reached this year
        if (currentMonth <= userMonth) {
            if (currentMonth == userMonth) {
                if (currentDay < userDay)
                    gap--;
            } else {
                gap--;
            }
        }
        if (gap < 18) {
            ToastUtils2.showLong(ActivityNavigator.getContext().getString(R.string.common_feedback__you_must_be_at_least_18_years_old));
            return false;
        }
        return true;
    }
}
