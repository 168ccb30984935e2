/*
 * Turns a ticket's amount and event title into a shareable image and returns that image's content
 * URI, URL-encoded. The constructor inflates a detached layout and looks up its views.
 * createShareUrl then fills the texts, measures the layout and draws it into a bitmap, writes the
 * bitmap as a JPEG under the app's files directory and asks FileProvider for a URI. Every call
 * overwrites the same file, so a later share replaces the earlier image.
 */
package app.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.country.CountryManager;
import app.util.ActivityNavigator;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ImagePrefetch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareImageBuilder {

    private View contentView;
    private Activity activity;
    private String ticketNo;
    private String eventTitle;
    private String ticketAmount;

    private TextView ticketIdText;
    private TextView moneyText;

    /**
     * Inflates with a null parent, hence the lint suppression; the view is never attached to a
     * window and is only drawn offscreen.
     */
    @SuppressLint("InflateParams")
    public ShareImageBuilder(Activity context, String ticketNo, String eventTitle, String ticketAmount) {
        this.activity = context;
        this.ticketNo = ticketNo;
        this.eventTitle = eventTitle;
        this.ticketAmount = ticketAmount;
        contentView = LayoutInflater.from(context).inflate(R.layout.spr_sportbet_share, null);
        bindViews(contentView);
    }

    /**
     * Runs on every render, so the texts always match the fields; the money text is built through
     * SpanBuilder from CountryManager's currency symbol, then the amount.
     */
    private void bindContent(){
        ticketIdText.setText(activity.getString(R.string.app_common__share_sport_bet,
                ticketAmount, eventTitle));
        SpanBuilder span= new SpanBuilder(CountryManager.getCurrencySymbol());
        span.append(ticketAmount);
        moneyText.setText(span);
    }

    private Bitmap renderBitmap(){
        bindContent();
        // A detached view has no size, so it is measured at exactly the display width with
        // unbounded height and then laid out at that size. Without these steps the measured size
        // stays zero and createBitmap throws. On a 1080-pixel-wide display the bitmap is 1080 wide
        // and as tall as the content needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentView.layout(0, 0, contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight());
        // RGB_565 keeps no transparency, which suits JPEG output that has no alpha anyway.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth() , contentView.getMeasuredHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        contentView.draw(canvas);
        return bitmap;
    }

    /**
     * Looks up the two text views that bindContent fills and asks the image service to load the
     * WINNING_DIALOG prefetch image into the image view; returns the view it was given.
     */
    private View bindViews(View view){
        ticketIdText = (TextView) view.findViewById(R.id.ticket_id);
        moneyText = (TextView) view.findViewById(R.id.money);
        ImageView imageView = (ImageView)view.findViewById(R.id.img);
        ServiceLocator.getImageService().loadImageInto(ImagePrefetch.WINNING_DIALOG, imageView);
        return view;
    }


    public String createShareUrl(){
        Bitmap img = renderBitmap();
        // The target is files/elnetiaImage/betshare.jpg in internal storage, with the directory
        // created on first use.
        String imagePath = activity.getFilesDir().getAbsolutePath()
                + File.separator + "elnetiaImage" + File.separator;
        File savePath = new File(imagePath);
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        File imgFile = new File(savePath, "betshare.jpg");
        // A write failure is printed and "" is returned instead of a URI.
        try (FileOutputStream fos = new FileOutputStream(imgFile)) {
            // JPEG quality 90 out of 100.
            img.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The authority must belong to a FileProvider whose paths cover files/elnetiaImage, or
        // this throws.
        Uri uri = FileProvider.getUriForFile(activity,
                ActivityNavigator.getFileProviderAuthority(activity),
                imgFile);

        try {
            // Returns "" here only if UTF-8 encoding is unavailable.
            return URLEncoder.encode(uri.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
