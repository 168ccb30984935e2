/*
 * Checks whether the device's default SSL context offers TLSv1.2. For Ghana users on a device
 * without it, an alert asks them to update the OS.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.country.CountryManager;
import logging.Logger;
import com.elnetia.android.gp.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;

public class OsVersionChecker {
    public static void showOsUpdateAlert(Context context) {
        if (!isTls12Supported() && CountryManager.isGhana()) {
            Dialog dialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.app_common__update_os_version_alert)
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .create();
            // A tap outside does not close the alert; the OK button has no listener and just
            // dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public static List<String> getSupportedTlsProtocols() {
        List<String> ciphers = new ArrayList<>();
        try {
            ciphers.addAll(Arrays.asList(SSLContext.getDefault().getDefaultSSLParameters().getProtocols()));
        } catch (NoSuchAlgorithmException e) {
            Logger.tag("SB_COMMON").error(e);
        }
        return ciphers;
    }

    public static boolean isTls12Supported() {
        return getSupportedTlsProtocols().contains("TLSv1.2");
    }
}
