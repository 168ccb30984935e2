/*
 * Shows one role's players from the shared PlayerSelectionManager state in a list, and redraws it
 * when the manager reports a selection change. onCreateView builds the list and adapter, registers
 * the fragment as a listener and fills the list; onDestroyView unregisters it. show reads the role
 * id from the arguments and maps that role's players into list items.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrimex.fantasy.widgets.viewholder.SelectPlayerViewHolder;
import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import core.UserInfo;
import items.PlayerListItem;
import model.PlayerItem;
import players.PlayerSelectionManager;
import selection.SelectionChangedEvent;
import selection.SelectionEvent;
import selection.SelectionListener;

/** A role's page of the player picker (arg_param_role_id): the role's players, redrawn on each pick. */
public class PlayerListFragment extends Fragment implements SelectionListener {
    /** Where the picker's tips point. */
    public View anchorView;
    private Adapter adapter;

    /**
     * Each row uses the ft_item_select_player layout; the holder fills it from the item and a
     * context.
     */
    static class Adapter extends BaseQuickAdapter<PlayerListItem, SelectPlayerViewHolder> {
        Adapter() {
            super(R.layout.ft_item_select_player, null);
        }

        @Override
        protected void convert(SelectPlayerViewHolder holder, PlayerListItem item) {
            holder.setData(item, holder.itemView.getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ft_fragment_player_list, container, false);
        anchorView = view.findViewById(R.id.anchor_view);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter has to exist before the first show, which writes into it, and before
        // registering, since events act only once it is set.
        adapter = new Adapter();
        adapter.bindToRecyclerView(list);
        PlayerSelectionManager.get(requireContext()).addListener(this);
        show();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PlayerSelectionManager.get(requireContext()).listeners.remove(this);
    }

    private void show() {
        String roleId = getArguments() == null ? null : getArguments().getString("arg_param_role_id");
        // Rows follow the HashMap's value order, which is not the order players were added; a role
        // with no entry gives an empty list.
        HashMap<String, PlayerItem> players = PlayerSelectionManager.get(requireContext()).selectionState.playersByRole.get(roleId);
        List<PlayerListItem> items = new ArrayList<>();
        if (players != null) {
            for (PlayerItem item : players.values()) {
                items.add(new PlayerListItem(item));
            }
        }
        adapter.setNewData(items);
    }

    @Override
    public void onEventReceived(SelectionEvent event) {
        // Events other than SelectionChangedEvent, and any that arrive before the adapter exists,
        // are ignored.
        if (event instanceof SelectionChangedEvent && adapter != null) {
            show();
        }
    }

    /**
     * The remaining listener callbacks need no reaction on this page.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onUserUpdated(UserInfo user) {
    }
}
