package viewholder;

import android.view.View;

import java.util.List;

/** The header row of the live list; the adapter answers its questions through the Listener. */
public class StreamHeaderViewHolder extends BaseViewHolder2 {
    public Listener listener;

    public StreamHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public interface Listener {
        List<Object> getItems();

        void onDataChanged();

        void onBoostShownChanged(boolean shown);

        boolean isBoostShown();

        void onLayoutStateChanged(int state);
    }
}
