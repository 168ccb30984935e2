package res;

import com.elnetia.android.gp.R;

public final class ViewIds {
    public static final int progressBar = R.id.progress_bar;
    public static final int error = R.id.error;
    public static final int message = R.id.message;
}
