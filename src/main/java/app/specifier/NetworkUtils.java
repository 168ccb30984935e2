/*
 * Holds two unrelated static helpers. One hashes a string with MD5 and renders the digest as
 * lowercase hex through the private toHex helper. The other asks the platform ConnectivityManager
 * whether the mobile or Wi-Fi network is currently connected.
 */
package app.specifier;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

public class NetworkUtils {
    public static String md5(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes() uses the platform default charset, so the digest depends on how that
            // charset encodes non-ASCII text.
            digest.update(data.getBytes());
            return toHex(digest.digest());
        } catch (Exception e) {
            // If the digest cannot be produced, the input string itself is returned rather than a
            // hash.
            return data;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo.State mobileState = null;
        NetworkInfo.State wifiState = null;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }
            NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                wifiState = wifiInfo.getState();
            }
        } catch (Exception e) {
        }
        // Either network type being CONNECTED is enough; states such as CONNECTING count as not
        // connected.
        return mobileState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTED;
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte datum : data) {
            // Masking with 0xff treats the signed byte as 0 to 255, so -1 becomes 255 and prints
            // as "ff".
            int readInt = datum & 0xff;
            String hexStr = Integer.toHexString(readInt);
            // Pads single-digit values to two characters, so 10 becomes "0a", keeping each byte
            // exactly two hex digits.
            while (hexStr.length() < 2) {
                hexStr = "0" + hexStr;
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }
}
