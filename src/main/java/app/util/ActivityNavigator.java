package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Process;
import android.text.InputFilter;

import java.text.SimpleDateFormat;
import java.util.Locale;
import android.text.TextUtils;

import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;
import com.elnetia.plugin.elmelio.search.SearchActivity;

import action.ActionSource;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, as Android
 * requires for a start from outside an activity.
 */
public final class ActivityNavigator {

    /** The charset the app's bundled text assets are read in (WebBridgeManager's bridge script). */
    public static java.nio.charset.Charset getCharset() {
        return java.nio.charset.StandardCharsets.UTF_8;
    }

    private ActivityNavigator() {
    }

    /**
     * After a log-in (or a password reset that logs in): keeps the account's self-exclusion end and
     * certification status, then saves the tokens, which adds the account and answers the
     * authenticator's caller. The server's language is left to the account's own settings.
     */
    public static void handleLoginSuccess(BaseAccountAuthenticatorActivity activity, String userId, String mobile,
                                          String accessToken, String refreshToken, long selfExclusionEndDate,
                                          int userCert, String language) {
        AccountHelper helper = AccountHelper.getInstance();
        helper.saveSelfExclusionUTCTimeStamp(selfExclusionEndDate);
        helper.saveUserCertStatus(userCert);
        helper.saveToken(activity, mobile, accessToken, refreshToken, userId);
    }

    public static void startActivity(Context context, Class<? extends Activity> activityClass) {
        startActivity(context, new Intent(context, activityClass));
    }

    /**
     * Starts the app again on the given site (a country code): the site is saved and the launcher
     * opens in a new task, dropping the screens of the old one.
     */
    public static void relaunch(Activity activity, Intent current, String country) {
        app.country.CountryManager.switchCountry(activity, country);
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launcher != null) {
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launcher);
        }
        activity.finish();
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The application context, for resources and services outside a screen. */
    public static Context getContext() {
        return App.getInstance();
    }

    /** The activity on screen, or null when none is (the chat push posts its notification from it). */
    public static Context getCurrentContext() {
        return app.jalvedor.ActivityTracker.getInstance().getCurrentActivity();
    }

    /** Opens the share sheet with the site's link, from the activity on screen. */
    public static void share() {
        Context context = getCurrentContext();
        new app.injection.ShareHelper().share(context != null ? context : getAppContext(),
                app.torsavik.retrofit.RetrofitProvider2.getWebUrl("/"));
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

    /** Opens the phone's SMS app on a message to the number, with the text filled in. */
    public static void openSmsApp(Context context, String to, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to)).putExtra("sms_body", message);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /** Called when an account page resumes; no page-view tracking runs in this build. */
    public static void onPageResumed() {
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

    /** Lets a stake field take only an amount: digits with at most one point and two decimals. */
    public static InputFilter createAmountFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            return result.isEmpty() || result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        };
    }

    /** Opens the sportsbook's search screen. */
    public static void openSearch(Context context) {
        startActivity(context, SearchActivity.class);
    }

    /** The short day names of the app's locale, Monday first. */
    public static String[] getWeekdays(Context context) {
        String[] names = DateFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getShortWeekdays();
        String[] week = new String[7];
        for (int i = 0; i < 7; i++) {
            // DateFormatSymbols counts from Calendar.SUNDAY (1); the week starts on Monday (2).
            week[i] = names[(i + 1) % 7 + 1];
        }
        return week;
    }

    /** Whether a server id is given (not null or empty). */
    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id);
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

    /** The day of a match on the lists' date rows, e.g. "Sat 12/07". */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("EEE dd/MM", Locale.US);
    }

    /**
     * A category the sports menus leave out: one of virtual (simulated) matches, whose ids carry
     * the virtual prefix instead of a real league's.
     */
    public static boolean isExcludedCategory(String categoryId) {
        return categoryId != null && categoryId.startsWith("vf:");
    }

    /** Whether the app of the given package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the screen, or does nothing when no app on the phone takes the intent. */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            // nothing takes it
        }
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The image at the uri, decoded at the largest power-of-two reduction that is still at least
     * the given width; null when it can't be read.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int width) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (width > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
            try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The authority of the app's FileProvider (the manifest's provider for shared files). */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** Views a downloaded file (a PDF) through the app's file provider; null when the provider can't share it. */
    public static Intent getOpenFileIntent(Context context, java.io.File file) {
        try {
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
            return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Reports a caught error: logged with its title, message and the extra name/value pairs. */
    public static void reportError(String title, String message, Throwable e, List<android.util.Pair<String, String>> extra) {
        logging.Logger.tag("SB_COMMON").logError(e, title + ": " + message + (extra == null ? "" : " " + extra));
    }

    /** A new trace id for a request's header (one per load, as the cash-out list sends it). */
    public static String getHeaderTraceId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
