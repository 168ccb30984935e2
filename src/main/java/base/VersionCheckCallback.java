/*
 * Compares the installed version name with the minimum version in the answer and shows a single OK
 * dialog when the app is older.
 */
package base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dorrimex.fantasy.api.BaseResponse;

import fantasycore.StringRes;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers the config "app.version.min.support.dialog" (the lowest app version Fantasy supports):
 * an app older than it is told to update.
 */
public class VersionCheckCallback implements Callback<BaseResponse<String>> {
    private final Activity activity;

    public VersionCheckCallback(Activity activity, Activity host) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
        BaseResponse<String> body = response.body();
        // No dialog is shown for a failed or empty answer or while the activity is finishing.
        if (body == null || !body.isSuccessful() || TextUtils.isEmpty(body.data) || activity.isFinishing()) {
            return;
        }
        String current;
        try {
            // The version name is read from the package manager; a missing package or a null name
            // ends the check quietly.
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (current != null && isOlder(current, body.data)) {
            new AlertDialog.Builder(activity).setMessage(StringRes.update_required)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** "1.2.9" is older than "1.10.0": the dotted numbers compare one by one. */
    static boolean isOlder(String version, String minimum) {
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        // The shorter version counts its missing parts as 0, so "1.2" and "1.2.0" are equal and
        // not older.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                // The first differing part decides: for "1.2.9" against "1.10.0", 2 < 10 gives
                // true.
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // The first non-digit and all that follows are cut off: "3-beta" gives 3, while "beta"
            // becomes empty, fails to parse and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
    }
}
