package app.ui.click;

import android.view.View;
import android.widget.PopupWindow;

/** A PopupWindow shown under an anchor view (showAsDropDown), holding the given content. */
public class AnchoredPopupWindow extends PopupWindow {

    public AnchoredPopupWindow(View content, int width, int height, boolean focusable) {
        super(content, width, height, focusable);
        setOutsideTouchable(true);
    }

    public AnchoredPopupWindow(View content, int width, int height) {
        this(content, width, height, false);
    }

    /** Shows the content under the anchor, moved down by yOffset pixels. */
    public void showAnchored(View anchor, float yOffset) {
        showAsDropDown(anchor, 0, Math.round(yOffset));
    }
}
