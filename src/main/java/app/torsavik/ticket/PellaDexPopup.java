/*
 * Wraps an anchored popup window around a list view of selections. The constructor builds the
 * content view before anything else, so the list view exists before any show. show replaces the
 * items and reopens the window at the anchor, a click on the list closes it, and the listener
 * hears both item picks and every dismissal.
 */
package app.torsavik.ticket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnetia.android.torsavik.widget.PellaDexPopInfoListView;

import app.ui.click.AnchoredPopupWindow;
import jalvedor.GiftEntry;

import java.util.List;

public class PellaDexPopup {
    private PellaDexPopInfoListView listView;
    private final PopupListener listener;
    private final AnchoredPopupWindow popupWindow;

    public interface PopupListener {
        void onDismiss();

        void onSelect(int position);
    }

    public PellaDexPopup(Context context, PopupListener listener) {
        this.listener = listener;
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values: full width, and a
        // height that fits the content.
        this.popupWindow = new AnchoredPopupWindow(createContentView(context), -1, -2);
        this.popupWindow.setAnimationStyle(StyleResources.popupAnimation);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // Every dismissal reaches the listener's onDismiss, including the one that show triggers
        // before reopening.
        this.popupWindow.setOnDismissListener(listener::onDismiss);
    }

    private View createContentView(Context context) {
        listView = new PellaDexPopInfoListView(context);
        // A click on the list view itself closes the popup; item picks go to onSelect instead.
        listView.setOnClickListener(v -> onCloseClicked(v));
        // The listener field is read here, so the constructor must assign it before building the
        // content view.
        listView.setOnSelectListener(listener::onSelect);
        ViewGroup snapshotRoot = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        snapshotRoot.addView(listView, layoutParams);
        return snapshotRoot;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void setItems(List<GiftEntry> selections) {
        listView.setSelections(selections);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns true only when a window that was showing has been closed.
     */
    public boolean dismissIfShowing() {
        if (isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * An open popup is closed first, which fires onDismiss, and is then refilled and shown again
     * at the anchor.
     */
    public void show(List<GiftEntry> selections, View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        setItems(selections);
        popupWindow.showAnchored(anchor, 0.0f);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
