package tvres;

import com.elnetia.android.gp.R;

/** The TV page activity's layout, under the name it reads it by. */
public final class LayoutRes {
    public static final int activity_streaming = R.layout.spm_activity_streaming;

    private LayoutRes() {
    }
}
