package res;

import com.elnetia.android.gp.R;

/** Attribute sets of the app's own views. */
public final class Styleable {
    /** {@code avatarLarge} (index 0), {@code avatarWithBorder} (index 1). */
    public static final int[] AvatarView = R.styleable.AvatarView;

    private Styleable() {
    }
}
