/*
 * Lists the events for one fixed sport id under pull-to-refresh and starts team building for a
 * tapped one. onCreateView wires the list, empty view and swipe listener and runs the first load;
 * load fills the adapter from getEvents or, on failure, keeps the old rows. A tap clears
 * EventHolder, stores the event there and opens SelectPlayersActivity; a swipe, a countdown ending
 * or the empty view's action reload.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrimex.fantasy.activities.SelectPlayersActivity;
import com.dorrimex.fantasy.adapter.UpcomingEventsFragmentAdapter;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.widgets.EmptyView;
import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

import model.EventItem;
import network.ApiCallback;
import network.ApiClient;
import session.EventHolder;

/**
 * Fantasy's first tab: the matches open for teams. Picking one starts a team for it (its players
 * are picked first).
 */
public class UpcomingFragment extends Fragment implements EventItem.ItemListener, EmptyView.Listener {
    /** The tab is the one shown (set by FantasyActivity). */
    public boolean active;
    private SwipeRefreshLayout swipeRefresh;
    private EmptyView emptyView;
    /**
     * One adapter per fragment instance, attached to each new list in onCreateView.
     */
    private final UpcomingEventsFragmentAdapter adapter = new UpcomingEventsFragmentAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ft_fragment_event_list, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setup("NO_DATA", this);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(list);
        swipeRefresh.setOnRefreshListener(this::load);
        load();
        return view;
    }

    public void load() {
        // Each call sends one request, and each request that succeeds replaces the adapter's data.
        ApiClient.getInstance(requireContext()).service().getEvents("sr:sport:1").enqueue(new ApiCallback<List<Event>>() {
            @Override
            public void onSuccess(List<Event> events) {
                List<EventItem> items = new ArrayList<>();
                for (Event event : events) {
                    // Every item gets type 1 here, where MyEventsListFragment derives the type
                    // with EventItem.typeOf.
                    items.add(new EventItem(1, event, UpcomingFragment.this));
                }
                adapter.setNewData(items);
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed reload keeps the previous rows; the empty view appears only if there
                // were none.
                emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(EventItem item) {
        // The holder is cleared before the new event goes in, and only then does
        // SelectPlayersActivity open.
        EventHolder.get().clear();
        EventHolder.get().event = item.event;
        startActivity(new Intent(requireContext(), SelectPlayersActivity.class));
    }

    @Override
    public void onCountdownEnd(EventItem item) {
        // A countdown can end after the fragment is detached; load would then fail in
        // requireContext, which throws without a context.
        if (isAdded()) {
            load();
        }
    }

    @Override
    public void onEmptyViewAction(String action) {
        load();
    }
}
