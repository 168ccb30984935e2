package app.layout;

import com.elnetia.android.gp.R;

/** The text appearance styles the Compose pieces and text views use, by their role. */
public final class TextStyles {
    public static final int title = R.style.P19GiftGrabTitle;
    public static final int infoText = R.style.P19GiftGrabInfoText;

    private TextStyles() {
    }
}
