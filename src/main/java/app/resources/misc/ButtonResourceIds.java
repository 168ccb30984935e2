package app.resources.misc;

import com.elnetia.android.gp.R;

/** The radio panel's state icons: playing (first) and buffering (second). */
public final class ButtonResourceIds {
    public static final int firstResourceId = R.drawable.radio_state_playing;
    public static final int secondResourceId = R.drawable.radio_state_buffering;

    private ButtonResourceIds() {
    }
}
