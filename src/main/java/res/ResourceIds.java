/*
 * Holds the ids of a hint's background drawable and of its text and icon colours.
 */
package res;

import com.elnetia.android.gp.R;

public final class ResourceIds {
    public static final int hintBackground = R.drawable.hint_background;
    public static final int hintText = R.color.hint_text;
    public static final int hintIcon = R.color.hint_icon;
}
