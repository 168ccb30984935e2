package app.layout;

import com.elnetia.android.gp.R;

/** The text appearance styles the Compose pieces and text views use, by their role. */
public final class TextStyles {
    public static final int title = R.style.P19GiftGrabTitle;
    public static final int infoText = R.style.P19GiftGrabInfoText;
    public static final int body = R.style.P02TextBody;
    public static final int regular = R.style.P02TextRegular;
    public static final int small = R.style.P02TextSmall;
    public static final int label = R.style.P02TextLabel;

    private TextStyles() {
    }
}
