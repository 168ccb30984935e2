package viewadapters;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding adapters of the chat room's layout: an icon's tint colour and a text's visibility. */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {}

    public static void setHintColor(ImageView view, int color) {
        view.setImageTintList(color == 0 ? null : ColorStateList.valueOf(color));
    }

    public static void setTextVisibility(TextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
