package res;

import com.elnetia.android.gp.R;

public final class Layouts {
    public static final int loadingView = R.layout.loading_view_new;
}
