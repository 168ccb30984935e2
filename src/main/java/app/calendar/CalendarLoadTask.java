/*
 * Builds a run of months next to an anchor month on a background thread, then adds them to a
 * calendar adapter. A LoadParams object carries the inputs into doInBackground. doInBackground
 * copies the direction, adapter and item count into fields that onPostExecute reads on the main
 * thread. The months come back in chronological order whichever way the task loads, so a forward
 * load appends them and a backward load prepends them.
 */
package app.calendar;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.model.CalendarMonth;
import app.calendar2.CalendarMonthAdapter;
import app.settings.AppSettings;
import calendar2.CalendarBuilder;

public class CalendarLoadTask extends AsyncTask<CalendarLoadTask.LoadParams, Void, List<CalendarMonth>> {

    /**
     * Set in doInBackground so onPostExecute, which receives only the month list, can still reach
     * them.
     */
    private CalendarMonthAdapter adapter;
    private boolean forward;
    private int itemCount;

    @Override
    protected List<CalendarMonth> doInBackground(LoadParams... paramsList) {
        LoadParams params = paramsList[0];

        CalendarMonth anchor = LoadParams.getAnchor(params);
        forward = LoadParams.isForward(params);
        AppSettings config = LoadParams.getConfig(params);
        adapter = LoadParams.getAdapter(params);
        itemCount = LoadParams.getItemCount(params);

        Calendar calendar = Calendar.getInstance();

        // A fresh Calendar is set to the anchor's first day, so the month steps below leave the
        // anchor's own calendar untouched.
        calendar.setTime(anchor.getFirstDay().getCalendar().getTime());
        List<CalendarMonth> months = new ArrayList<>();

        // Builds up to seven months after or before the anchor month, kept in chronological order.
        for (int i = 0; i < 7 && !isCancelled(); ++i) {
            // The calendar steps before each build, so the anchor month is skipped. From March, a
            // forward load builds April to October. A backward load builds February back to
            // August, and each front insert leaves August first.
            calendar.add(Calendar.MONTH, forward ? 1 : -1);
            CalendarMonth month = CalendarBuilder.buildMonth(calendar.getTime(), config);
            if (forward) {
                months.add(month);
            } else {
                months.add(0, month);
            }
        }

        return months;
    }

    @Override
    protected void onPostExecute(List<CalendarMonth> months) {
        if (!months.isEmpty()) {
            if (forward) {
                // The size is read before appending so the notified range starts at the first new
                // item. For example, 12 items plus 7 months notifies positions 12 to 18.
                int start = adapter.getData().size();
                adapter.getData().addAll(months);
                adapter.notifyItemRangeInserted(start, months.size());
            } else {
                adapter.getData().addAll(0, months);
                adapter.notifyItemRangeInserted(0, itemCount);
            }

        }
    }

    /**
     * Immutable bundle of task inputs. Its package-private static getters take the instance as an
     * argument.
     */
    public static class LoadParams {

        private final boolean forward;
        private final CalendarMonth anchor;
        private final AppSettings config;
        private final CalendarMonthAdapter adapter;
        private final int itemCount;

        public LoadParams(final boolean forward, final CalendarMonth anchor, final AppSettings config, final CalendarMonthAdapter adapter, final int itemCount) {
            this.forward = forward;
            this.anchor = anchor;
            this.config = config;
            this.adapter = adapter;
            this.itemCount = itemCount;
        }

        static int getItemCount(LoadParams loadParams) {
            return loadParams.itemCount;
        }

        static boolean isForward(LoadParams loadParams) {
            return loadParams.forward;
        }

        static CalendarMonth getAnchor(LoadParams loadParams) {
            return loadParams.anchor;
        }

        static CalendarMonthAdapter getAdapter(LoadParams loadParams) {
            return loadParams.adapter;
        }

        static AppSettings getConfig(LoadParams loadParams) {
            return loadParams.config;
        }
    }
}
