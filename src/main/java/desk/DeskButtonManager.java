package desk;

import android.app.Activity;
import android.view.View;

import com.elnetia.android.gp.R;

/**
 * Shows or hides the SportyDesk entry button of a screen; screens that hold the button call it as
 * they come to the front or leave it.
 */
public class DeskButtonManager {
    private static final DeskButtonManager INSTANCE = new DeskButtonManager();

    public static DeskButtonManager getInstance() {
        return INSTANCE;
    }

    private DeskButtonManager() {
    }

    /** A screen without the button, or no screen, is left as it is. */
    public void setVisible(Activity activity, boolean visible) {
        if (activity == null) {
            return;
        }
        View button = activity.findViewById(R.id.sporty_desk_btn_layout_id);
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
