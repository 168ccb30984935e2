package viewholder;

import android.view.View;

import java.lang.ref.WeakReference;

import com.elnetia.plugin.elmelio.jalvedor.widget.QuickBetView;

/** The footer row that keeps room at the end of the list for the quick bet panel. */
public class RemainSpaceViewHolder extends BaseViewHolder2 {
    private WeakReference<QuickBetView> quickBetView;

    public RemainSpaceViewHolder(View itemView) {
        super(itemView);
    }

    public void setQuickBetView(WeakReference<QuickBetView> quickBetView) {
        this.quickBetView = quickBetView;
    }
}
