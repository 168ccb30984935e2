/*
 * Header row holder that shows a tournament's name and passes taps to the listener. The listener
 * owns collapsing and expanding. Apart from the listener, which must be set before bind, the
 * holder keeps no state.
 */
package viewholder;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Tournament;

/** A tournament's header row; a tap collapses or expands the tournament's events. */
public class SectionHeaderViewHolder extends BaseViewHolder2 {
    public Listener listener;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position) {
        // The item at this position must be a Tournament, or a ClassCastException is thrown.
        Tournament tournament = (Tournament) listener.getItems().get(position);
        TextView title = itemView.findViewById(R.id.title);
        // If the layout has no title view, the row shows no name but still takes taps.
        if (title != null) {
            title.setText(tournament.name);
        }
        // The position is read when the tap happens, not at bind time, so it reflects inserts and
        // removals since then. It can be RecyclerView.NO_POSITION if the row was removed.
        // calcIntegrity is always passed as false here.
        itemView.setOnClickListener(v -> listener.onHeaderClick(false, tournament, getAdapterPosition()));
    }

    public interface Listener {
        List<Object> getItems();

        List<Map<String, String>> getBoostMatches();

        boolean isUseBoost();

        boolean isBoostShown();

        boolean isMultiMarket();

        boolean isCollapsed(String tournamentId);

        void onHeaderClick(boolean calcIntegrity, Tournament tournament, int position);
    }
}
