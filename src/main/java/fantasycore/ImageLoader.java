package fantasycore;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The Fantasy screens' shared helpers: pictures of teams and players. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** A team's logo; until (or without) its picture the jersey's two colours show. */
    public static void loadTeamLogo(String url, int jerseyBaseColor, int jerseySleeveColor, ImageView view) {
        GradientDrawable jersey = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{jerseySleeveColor, jerseyBaseColor, jerseySleeveColor});
        jersey.setShape(GradientDrawable.OVAL);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(jersey);
        } else {
            Glide.with(view).load(url).placeholder(jersey).error(jersey).into(view);
        }
    }
}
