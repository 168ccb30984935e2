/*
 * Lists events of one status, fetched with getMyEvents, under pull-to-refresh. of stores the
 * status in the arguments; onCreateView wires the list, empty view and swipe listener and starts
 * the first refresh; refresh maps the answer to EventItems and shows the empty view when nothing
 * is listed. A swipe, a countdown ending and the empty view's action each call refresh again.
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

import com.dorrimex.fantasy.activities.MyEventDetailActivity;
import com.dorrimex.fantasy.adapter.MyEventAdapter;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.widgets.EmptyView;
import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

import app.MyEventHolder;
import model.EventItem;
import network.ApiCallback;
import network.ApiClient;

/** A page of "My Events": the events of one status ("upcoming", "ongoing", "completed") the player has teams in. */
public class MyEventsListFragment extends Fragment implements EventItem.ItemListener, EmptyView.Listener {
    private SwipeRefreshLayout swipeRefresh;
    private EmptyView emptyView;
    /**
     * Made once per fragment instance and attached to each newly inflated list in onCreateView.
     */
    private final MyEventAdapter adapter = new MyEventAdapter();

    /**
     * The status is saved under "status", the key refresh reads back; it is not checked here.
     */
    public static MyEventsListFragment of(String status) {
        MyEventsListFragment fragment = new MyEventsListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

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
        swipeRefresh.setOnRefreshListener(this::refresh);
        // swipeRefresh is already set at this point, so this first call gets past the guard in
        // refresh.
        refresh();
        return view;
    }

    public void refresh() {
        // With no view yet there is nothing for the callback to update, so a call made before
        // onCreateView is dropped.
        if (swipeRefresh == null) {
            return;
        }
        // Falls back to "upcoming" when there are no arguments or no "status" key, e.g. a fragment
        // built with the constructor instead of of.
        String status = getArguments() == null ? "upcoming" : getArguments().getString("status", "upcoming");
        ApiClient.getInstance(requireContext()).service().getMyEvents(status).enqueue(new ApiCallback<List<Event>>() {
            @Override
            public void onSuccess(List<Event> events) {
                List<EventItem> items = new ArrayList<>();
                for (Event event : events) {
                    items.add(new EventItem(EventItem.typeOf(event), event, MyEventsListFragment.this));
                }
                adapter.setNewData(items);
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed refresh keeps the earlier rows; the empty view shows only if nothing
                // had loaded before.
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
        // The event is handed over through MyEventHolder, not the Intent, and is set before the
        // activity starts.
        MyEventHolder.get().event = item.event;
        startActivity(new Intent(requireContext(), MyEventDetailActivity.class));
    }

    @Override
    public void onCountdownEnd(EventItem item) {
        refresh();
    }

    @Override
    public void onEmptyViewAction(String action) {
        refresh();
    }
}
