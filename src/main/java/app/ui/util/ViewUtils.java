/*
 * Layout, drawing and text helpers for Android views, all static and stateless, that each read
 * what they need from the Context, View or DisplayMetrics passed in. Popup placement measures the
 * popup and compares it with the room below the anchor, using getScreenHeight. The unit converters
 * share one rounding rule: scale by a display density and add 0.5 before truncating. The text
 * helpers build spans on copies of the input and either return them or set them back on the
 * TextView. Bitmap helpers either re-encode an in-memory bitmap at falling JPEG quality or decode
 * a content Uri twice, once for bounds and once with subsampling.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.values.DrawableIds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    /**
     * Short codes carried by the toString of each constant; the codes are kept exactly as written
     * and nothing in this class reads them.
     */
    public enum DisabledReason {
        NO_MARKET("no mkt"),
        NO_OUTCOME("no oc"),
        MARKET_INACTIVE("mkt dis"),
        OUTCOME_INACTIVE("oc dis");

        private final String reason;

        DisabledReason(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return reason;
        }
    }

    /**
     * Returns screen coordinates {x, y} for the popup, horizontally centered on the anchor, placed
     * 10 raw pixels below it or, when it would not fit there, 10 pixels above. Example: anchor at
     * (200, 1500), 100x100, screen height 1920, popup 300x400 gives 320 px of room below, which is
     * less than 400, so the result is x = 200 - 150 + 50 = 100 and y = 1500 - 400 - 10 = 1090.
     */
    public static int[] computePopupOffset(View anchor, View popup) {
        int[] res = new int[2];

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int anchorHeight = anchor.getHeight();
        int anchorWidth = anchor.getWidth();
        int screenHeight = getScreenHeight(anchor.getContext());

        // Measuring with UNSPECIFIED gives the popup's natural size even before it is attached, so
        // its height can be compared with the room below the anchor.
        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popup.getMeasuredHeight();
        int popupWidth = popup.getMeasuredWidth();
        int space = 10;

        boolean showAbove = (screenHeight - location[1] - anchorHeight) < popupHeight;

        if (showAbove) {
            res[0] = location[0] - popupWidth / 2 + anchorWidth / 2;
            res[1] = location[1] - popupHeight - space;
        } else {
            res[0] = location[0] - popupWidth / 2 + anchorWidth / 2;
            res[1] = location[1] + anchorHeight + space;
        }
        return res;
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Re-encodes the whole bitmap as JPEG from quality 90 down in steps of 10 until it fits in
     * maxSizeKB, and returns the quality that first fit. The loop also stops once quality reaches
     * 0, so the value returned may still be over the limit.
     */
    public static int findJpegQualityForSize(Bitmap bmp, int maxSizeKB) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);

        // Integer division truncates, so 1500 bytes counts as 1 KB and passes a limit of 1.
        while (out.toByteArray().length / 1024 > maxSizeKB && quality > 0) {
            quality -= 10;
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return quality;
    }

    public static RelativeLayout.LayoutParams createMarginParams(int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        /* leftMargin:
         * 0: center horizontally
         * <0: align to right with margin
         * >0: margin to left
         *
         * topMargin:
         * 0: center vertically
         * <0: align to bottom with margin
         * >0: margin to top
         */
        if (leftMargin == 0) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if (leftMargin < 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // The negative value is turned positive, so -24 puts the view 24 px in from the
            // parent's right edge.
            params.rightMargin = -leftMargin;
        } else {
            params.leftMargin = leftMargin;
        }

        if (topMargin == 0) {
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else if (topMargin < 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.bottomMargin = -topMargin;
        } else {
            params.topMargin = topMargin;
        }
        return params;
    }

    public static Drawable createRoundedDrawable(int strokeColor, int strokeWidth, int corner) {
        // A fill color of 0 is fully transparent ARGB, so only the stroke outline is drawn.
        return createRoundedDrawableWithStroke(0, strokeColor, strokeWidth, corner);
    }

    public static Drawable createRoundedDrawableWithStroke(
            int color,
            int strokeColor,
            int strokeWidth,
            int corner
    ) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // The eight values are x and y radius pairs for the four corners, so every corner gets the
        // same radius.
        gd.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        gd.setColor(color);

        // A width of zero or less leaves the shape without a stroke, and strokeColor is then
        // ignored.
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, strokeColor);
        }
        return gd;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Builds the same single-space string as createSpanForReason when it is given no reason.
     */
    public static SpannableString createSpan(Context context) {
        return createSpanForReason(context, null);
    }

    public static SpannableString createSpanForReason(
            Context context,
            @Nullable DisabledReason reason
    ) {
        // The span covers the whole one-character string, so the text is a single space and the
        // PlaceholderSpan occupies its position.
        PlaceholderSpan placeholderSpan = new PlaceholderSpan(context, DrawableIds.PLACEHOLDER);
        SpannableString s = new SpannableString(" ");
        s.setSpan(placeholderSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Decodes the image at a power-of-two subsample so that the side chosen is no larger than
     * maxSize, and returns null if opening or decoding throws. Example: width 4000, maxSize 1000
     * gives scale 2 (2000 > 1000), then 4 (1000 is not > 1000), so the image decodes at 1000 px
     * wide.
     */
    public static Bitmap loadSampledBitmap(
            Context context,
            Uri uri,
            int maxSize,
            boolean isPortrait
    ) {
        Bitmap bmp = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha channel.
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            // The first pass reads only the image dimensions into outWidth and outHeight, without
            // allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, o);
            int scale = 1;
            // the width is used unless the height is at least as large and isPortrait is not set
            int size = o.outWidth;
            if (size <= o.outHeight && !isPortrait) {
                size = o.outHeight;
            }

            if (size > maxSize) {
                while ((size / scale) > maxSize) {
                    scale *= 2;
                }
            }
            inputStream.close();

            // The first decode has consumed the stream, so it is opened again for the pixel pass.
            inputStream = context.getContentResolver().openInputStream(uri);
            o.inJustDecodeBounds = false;
            o.inSampleSize = scale;
            bmp = BitmapFactory.decodeStream(inputStream, null, o);
            if(inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * Makes the first occurrence of each pair's text in the TextView clickable, calling that
     * pair's listener. The spans are set on a copy of the current text and the copy then replaces
     * it, so repeated phrases only link their first occurrence.
     */
    public static void setClickableLinks(TextView tv, List<Pair<String, View.OnClickListener>> clicks, boolean hasUnderline) {
        String tvt = tv.getText().toString();
        SpannableString ss = new SpannableString(tvt);

        for (final Pair<String, View.OnClickListener> pair : clicks) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Redraws the widget so the pressed link shows its changed state.
                    widget.invalidate();
                    pair.second.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The superclass applies the link color, and then the underline is switched on
                    // or off from hasUnderline.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(hasUnderline);
                }
            };

            int start = tv.getText().toString().indexOf(pair.first, 0);
            ss.setSpan(clickableSpan, start, start + pair.first.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Clickable spans only receive touches when the TextView has a LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Highlights the parts of the input wrapped in ^ marks, optionally making them clickable.
     */
    public static SpannableStringBuilder highlightMarkedText(
            String input,
            @ColorInt int color,
            @Dimension int fontHeightSp,
            @Nullable ClickableSpan clickableSpan
    ) {
        final StringBuffer sb = new StringBuffer();
        SpannableStringBuilder text = new SpannableStringBuilder();

        // The lazy .*? pairs each ^ with the next ^, so "a ^b^ c ^d^" gives two matches. Because .
        // does not match a line break, markers on different lines are not paired.
        Pattern patHtml = Pattern.compile("\\^.*?\\^");
        Matcher matcher = patHtml.matcher(input);

        while (matcher.find()) {
            sb.setLength(0);
            String sub = matcher.group();
            String tag = sub.substring(1, sub.length() - 1);
            // tag is quoted before it is passed as a replacement string, so a $ or backslash
            // inside the markers is kept as written.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(tag));

            // appendReplacement wrote the plain text since the previous match followed by the tag,
            // so the tag is the last tag.length() characters of text. Example: "Pay ^5^ now" first
            // gives "Pay 5", with the span over 4 to 5.
            text.append(sb.toString());

            // Set color and font size for highlighted text
            final int start = text.length() - tag.length(); // start of the highlighted text
            final int end = text.length();
            final int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            text.setSpan(new ForegroundColorSpan(color), start, end, flag);
            // The true argument makes the size count as density-independent pixels.
            text.setSpan(new AbsoluteSizeSpan(fontHeightSp, true), start, end, flag);

            // Set clickable span for highlighted text
            if (clickableSpan != null) {
                // Like any ClickableSpan, it needs the receiving TextView to have a movement
                // method such as LinkMovementMethod to react to taps.
                text.setSpan(clickableSpan, start, end, flag);
            }
        }
        sb.setLength(0);
        // Adds whatever follows the last marker, or the whole input if there were no markers.
        matcher.appendTail(sb);
        text.append(sb.toString());

        return text;
    }

    public static void setTintedImage(Context context, ImageView imageView, @DrawableRes int id, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, id);

        if (drawable == null) return;

        // mutate keeps the tint from reaching other drawables that share this resource's state,
        // and wrap lets DrawableCompat tint it on every API level.
        Drawable mutated = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(mutated, color);
        imageView.setImageDrawable(mutated);

        // A second, separate lookup of the same resource has its tint list cleared, while the
        // image view keeps the tinted copy from above.
        Drawable image = ContextCompat.getDrawable(context, id);
        if (image == null) return;
        // reset the tint
        DrawableCompat.setTintList(DrawableCompat.unwrap(image), null);
    }

    public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int itemPosition) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition(); // get first visible item's position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row is handed to scrollToPosition, which only
        // brings it into view.
        if (itemPosition <= firstVisibleItemPosition) {
            recyclerView.scrollToPosition(itemPosition); // blind scroll
        } else if (itemPosition <= lastVisibleItemPosition) { // target visible
            // The child index is relative to the first visible row. Example: first visible 5,
            // target 7 is child 2, and scrolling by its top of 300 px brings it to the top edge.
            int top = recyclerView.getChildAt(itemPosition - firstVisibleItemPosition).getTop();
            recyclerView.scrollBy(0, top);
        } else { // target not visible
            recyclerView.scrollToPosition(itemPosition);
        }
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Divides by density and rounds to the nearest value: 28 px at density 2.75 is about
        // 10.18, which becomes 10 dp.
        return (int) (px / density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so the same sp value gives more
        // pixels with larger system text.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (scaledDensity * sp + 0.5f);
    }
}
