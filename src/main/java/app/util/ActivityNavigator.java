package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.elnetia.android.App;

import action.ActionSource;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, as Android
 * requires for a start from outside an activity.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void startActivity(Context context, Class<? extends Activity> activityClass) {
        startActivity(context, new Intent(context, activityClass));
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startIntent(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The application context, for resources and services outside a screen. */
    public static Context getContext() {
        return App.getInstance();
    }

    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }

    /**
     * The first stack frame outside the given class and this one, as "Class.method:line", to log
     * who called into that class; "" when there is none.
     */
    public static String getCallerTrace(String className) {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(className) && !name.equals(ActivityNavigator.class.getName())) {
                return name + "." + element.getMethodName() + ":" + element.getLineNumber();
            }
        }
        return "";
    }

    /**
     * Whether the start asks the user to confirm their age. No answer is kept, so every start
     * asks.
     */
    public static boolean needsAgeVerification() {
        return true;
    }

    /** Ends the app's process, as after a refused age or geo check. */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Opens customer service (the contact-us route), telling it where the user came from in the
     * "SportyDeskEntry" query parameter. The route is sent as a VIEW intent restricted to this app.
     */
    public static void openSportyDesk(Context context, ActionSource source) {
        if (context == null) {
            return;
        }
        Uri uri = new Uri.Builder().scheme("elnetia").authority("contactUs")
                .appendQueryParameter("SportyDeskEntry", source.value).build();
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    private static volatile boolean depositDone;

    /** Whether the user is known to have deposited; ads for first depositors are skipped then. */
    public static boolean isDepositDone() {
        return depositDone;
    }

    public static void setDepositDone(boolean done) {
        depositDone = done;
    }

    /** Ads on the payment screens are hidden once the user has deposited. */
    public static boolean shouldHideAds() {
        return isDepositDone();
    }

    /** Whether the text is a plain decimal amount: digits with at most one point. */
    public static boolean isValidAmount(String text) {
        return text != null && !text.isEmpty() && text.matches("\\d*\\.?\\d*");
    }

    /** The day of a match on the lists' date rows, e.g. "Sat 12/07". */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("EEE dd/MM", Locale.US);
    }

    /** The names of the weekdays, Monday first, in the language the app shows. */
    public static List<String> weekdayNames(Context context) {
        String[] days = DateFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getWeekdays();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Calendar numbers the days from Sunday (1), so Monday is 2 and Sunday comes last.
            names.add(days[(i + 1) % 7 + 1]);
        }
        return names;
    }
}
