/*
 * Renders text as a QR code bitmap with ZXing and can center a scaled logo over it. The public
 * encode methods form a chain, each adding one default: no logo, then black modules, then a logo
 * width of 0.2 of the code, then UTF-8, high error correction and a one-module margin.
 * encodeMatrix then draws the pixels, and overlayBitmap composes the logo when one is given.
 * Encoding failures are logged and give null.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeGenerator {

    /**
     * Returns null when the target is missing or zero-sized, or when drawing fails. Returns the
     * target unchanged when the overlay is missing or empty, and a new bitmap otherwise.
     */
    private static Bitmap overlayBitmap(Bitmap targetBitmap, Bitmap overlayBitmap, float scale) {
        Bitmap bitmap3 = null;
        if (targetBitmap == null) {
            return null;
        }
        if (overlayBitmap == null) {
            return targetBitmap;
        }
        int targetW = targetBitmap.getWidth();
        int targetH = targetBitmap.getHeight();
        int overlayW = overlayBitmap.getWidth();
        int overlayH = overlayBitmap.getHeight();
        if (targetW == 0 || targetH == 0) {
            return null;
        }
        if (overlayW == 0 || overlayH == 0) {
            return targetBitmap;
        }
        // Scale factor that makes the overlay span scale times the target's width. For example, a
        // 400-pixel code, scale 0.2 and a 200-pixel logo give 400*0.2/200 = 0.4, so the logo is
        // drawn 80 pixels wide.
        float ratio = (targetW * scale) / overlayW;
        Bitmap result = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(targetBitmap, 0.0f, 0.0f, (Paint) null);
            // Scaling about the target's center and then drawing the overlay at its centered
            // offset keeps the logo's center fixed. Integer division can shift it by half a pixel.
            canvas.scale(ratio, ratio, targetW / 2, targetH / 2);
            canvas.drawBitmap(overlayBitmap, (targetW - overlayW) / 2, (targetH - overlayH) / 2, (Paint) null);
            canvas.save();
            canvas.restore();
            bitmap3 = result;
        } catch (Exception e) {
            ZxingLogger.warn(e.getMessage());
        }
        return bitmap3;
    }

    public static Bitmap encode2(String content, int size) {
        return encodeWithLogo(content, size, null);
    }

    public static Bitmap encodeWithLogo(String content, int size, Bitmap logo) {
        return encodeWithMargin(content, size, logo, Color.BLACK);
    }

    public static Bitmap encodeWithMargin(String content, int size, Bitmap logo, int color) {
        return encodeWithHints(content, size, logo, 0.2f, color);
    }

    public static Bitmap encodeWithHints(String content, int size, Bitmap logo, float scale, int color) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High error correction lets the code still be read when the logo covers part of it.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return encodeMatrix(content, size, logo, scale, hints, color);
    }

    public static Bitmap encodeMatrix(String content, int size, Bitmap logo, float scale,
            Map<EncodeHintType, ?> hints, int color) {
        try {
            // QRCodeWriter sizes the matrix to at least the requested size, so every x and y below
            // size lies inside it.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Set modules take the given color and all other pixels are white, stored row
                    // by row: pixel (x, y) sits at y*size+x.
                    if (matrix.get(x, y)) {
                        pixels[(y * size) + x] = color;
                    } else {
                        pixels[(y * size) + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return logo != null ? overlayBitmap(bitmap, logo, scale) : bitmap;
        } catch (WriterException e) {
            ZxingLogger.warn(e.getMessage());
            return null;
        }
    }
}
