package com.elnetia.plugin.webcontainer.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers of the web container: dip to pixel conversion and reading a stream whole.
 */
public final class Tools {

    private Tools() {
    }

    /** The pixel size of dip on this device, rounded to the nearest pixel. */
    public static int getPixelByDip(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** All bytes of the stream, which is closed afterwards; null when it can't be read. */
    public static byte[] inputStreamToBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream is = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
