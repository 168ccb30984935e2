/*
 * Shows one page of an event's detail as a list: when the "arg_type" argument is 500 it lists the
 * player's teams through MyTeamAdapter, otherwise the rooms they joined through MyContestAdapter.
 * The host hands in the teams, rooms and game rule through setData, which may arrive before or
 * after the view exists. show() runs from both onCreateView and setData and returns early while
 * there is no list, so whichever call comes last draws the data. A pull on the swipe layout asks a
 * MyEventDetailActivity host to reload the detail, and a team's preview or select tap stores the
 * preview data in ContestHolder and opens TeamPreviewActivity.
 */
package rooms;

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
import com.dorrimex.fantasy.activities.TeamPreviewActivity;
import com.dorrimex.fantasy.adapter.MyContestAdapter;
import com.dorrimex.fantasy.adapter.MyTeamAdapter;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Room;
import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

import app.MyEventHolder;
import model.ContestRoomItem;
import model.MyTeamItem;
import model.TeamPreviewData;
import shared.ContestHolder;

/**
 * A page of an event's detail: the player's teams (arg_type 500; a team's preview opens the team
 * preview) or the rooms they joined (501). A pull reloads the detail.
 */
public class EventRoomsFragment extends Fragment implements MyTeamItem.OnItemClickListener {
    /** The page that lists the teams. */
    public interface TeamListener {
    }

    /** The page that lists the rooms. */
    public interface RoomListener {
    }

    /**
     * Any other arg_type value, and a fragment with no arguments at all, shows the rooms page
     * instead.
     */
    public static final int TYPE_TEAMS = 500;

    public TeamListener teamListener;
    public RoomListener roomListener;
    public SwipeRefreshLayout swipeRefresh;
    private RecyclerView list;
    /**
     * Both lists start empty, so a show() from onCreateView before setData draws an empty list
     * rather than failing on null.
     */
    private List<MyTeam> myTeams = new ArrayList<>();
    private List<Room> rooms = new ArrayList<>();
    private GameRule gameRule;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ft_fragment_event_rooms, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only a MyEventDetailActivity host reloads; under any other host the pull does nothing
        // here.
        swipeRefresh.setOnRefreshListener(() -> {
            if (getActivity() instanceof MyEventDetailActivity) {
                ((MyEventDetailActivity) getActivity()).loadEventDetail();
            }
        });
        show();
        return view;
    }

    public void setData(List<MyTeam> myTeams, List<Room> rooms, GameRule gameRule) {
        this.myTeams = myTeams;
        this.rooms = rooms;
        this.gameRule = gameRule;
        show();
    }

    private boolean listsTeams() {
        return getArguments() != null && getArguments().getInt("arg_type") == TYPE_TEAMS;
    }

    private void show() {
        if (list == null) {
            return;
        }
        if (listsTeams()) {
            // Each show() builds and binds a new adapter, replacing the one the list had rather
            // than updating it.
            MyTeamAdapter adapter = new MyTeamAdapter();
            List<MyTeamItem> items = new ArrayList<>();
            for (int i = 0; i < myTeams.size(); i++) {
                // Each item gets its index in myTeams as its position and this fragment as its
                // click listener; gameRule is still null if setData has not run yet.
                items.add(new MyTeamItem(i, null, myTeams.get(i), null, gameRule, this));
            }
            adapter.bindToRecyclerView(list);
            adapter.setNewData(items);
        } else {
            MyContestAdapter adapter = new MyContestAdapter();
            List<ContestRoomItem> items = new ArrayList<>();
            for (Room room : rooms) {
                items.add(new ContestRoomItem(room, null));
            }
            adapter.bindToRecyclerView(list);
            adapter.setNewData(items);
        }
    }

    @Override
    public void onPreviewClick(int position, MyTeamItem data) {
        // The event comes from MyEventHolder rather than from setData's data, and the preview data
        // is handed over through the shared ContestHolder, so it is set before the activity
        // starts.
        ContestHolder.get().teamPreviewData = new TeamPreviewData(MyEventHolder.get().event, data.myTeam, data.gameRule);
        startActivity(new Intent(requireContext(), TeamPreviewActivity.class));
    }

    @Override
    public void onSelectClick(int position, MyTeamItem data) {
        // Selecting a team does exactly what previewing it does.
        onPreviewClick(position, data);
    }
}
