/*
 * Binds one row of a player pick list and, on click, toggles that player in the SelectionState
 * held by the PlayerSelectionManager singleton. The click handler updates the selected count,
 * remaining credits, the role's current count and the player's entry in playersByRole. It then
 * recomputes the insufficient-credit, full-role, missing-role and team-restriction flags on the
 * player items, and whether the team can be submitted. Finally it posts a SelectionChangedEvent.
 * setData reads those flags from the PlayerItem it is given to decide whether the row is enabled,
 * and a disabled row posts a PlayerSelectedEvent instead of changing state.
 */
package com.dorrimex.fantasy.widgets.viewholder;

import session.EventHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.Role;

import items.PlayerListItem;

import players.PlayerSelectionManager;

import java.util.HashMap;
import java.util.Map;

import fantasycore.ColorRes;
import fantasycore.DrawableRes;
import fantasycore.ImageLoader;
import fantasycore.ViewIdRes;

import util.CreditFormatter;
import selection.PlayerSelectedEvent;
import selection.SelectionChangedEvent;

import model.PlayerItem;
import model.SelectionState;

public class SelectPlayerViewHolder extends BaseViewHolder {

    private final ImageView playerIcon;
    private final TextView playerName;
    private final TextView teamName;
    private final TextView credits;
    private final TextView selectPlayer;
    private final RelativeLayout item;
    private final View itemForBg;
    private final TextView points;
    private final View disableMask;

    public SelectPlayerViewHolder(View itemView) {
        super(itemView);
        playerIcon = itemView.findViewById(ViewIdRes.player_icon);
        credits = itemView.findViewById(ViewIdRes.credits);
        points = itemView.findViewById(ViewIdRes.points);
        selectPlayer = itemView.findViewById(ViewIdRes.select_player);
        playerName = itemView.findViewById(ViewIdRes.player_name);
        teamName = itemView.findViewById(ViewIdRes.team_name);
        item = itemView.findViewById(ViewIdRes.select_player_item);
        itemForBg = itemView.findViewById(ViewIdRes.select_player_item_bg);
        disableMask = itemView.findViewById(ViewIdRes.disable_mask);

    }

    /**
     * Fills the row from playerListItem.playerItem. A selected player gets the selected background
     * color and icon, and any other player gets a transparent background and the unselected icon.
     * The context supplies resources and the manager singleton.
     */
    public void setData(PlayerListItem playerListItem, Context context) {
        PlayerItem playerItem = playerListItem.playerItem;
        ImageLoader.loadPlayerIcon(playerIcon, EventHolder.getInstance().event, playerItem.player);
        playerName.setText(playerItem.player.name);
        teamName.setText(playerItem.player.teamAbbreviationName);
        credits.setText(CreditFormatter.format(playerItem.player.credits));
        points.setText(CreditFormatter.format(playerItem.player.seasonPoints));
        itemForBg.setBackgroundColor(context.getResources().getColor(playerItem.selected ? ColorRes.selectedBackground : android.R.color.transparent));
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), playerItem.selected ? DrawableRes.selectedIcon : DrawableRes.unselectedIcon, null);
        selectPlayer.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // The listener captures playerItem and reads its selected flag at click time, but it
        // writes the new flag only to the entry found in playersByRole by role id and player id.
        // If no entry is found, counts and credits still change while no item's flag does.
        item.setOnClickListener(view -> {
            PlayerSelectionManager manager = PlayerSelectionManager.getInstance(context);
            boolean isSelected = playerItem.selected;
            // 1. 基础数据计算
            Player player = playerItem.player;
            String playerRoleId = player.roleId;
            // Selecting with 100 remaining credits and a player costing 9 leaves 91 and raises
            // selectedCount by one; deselecting does the exact reverse.
            if (!isSelected) {
                SelectionState state = manager.selectionState;
                state.selectedCount++;
                state.remainingCredits -= player.credits;
                // A role id absent from rolesById leaves every role count untouched.
                Role playerRole = state.rolesById.get(playerRoleId);
                if (playerRole != null) {
                    playerRole.currentSelected++;
                }
                HashMap<String, PlayerItem> roleItems = manager.selectionState.playersByRole.get(playerRoleId);
                if (roleItems != null) {
                    PlayerItem roleItem = roleItems.get(playerItem.player.playerId);
                    if (roleItem != null) {
                        roleItem.selected = true;
                    }
                }
            } else {
                SelectionState state = manager.selectionState;
                state.selectedCount--;
                state.remainingCredits += player.credits;
                Role playerRole = state.rolesById.get(playerRoleId);
                if (playerRole != null) {
                    playerRole.currentSelected--;
                }
                HashMap<String, PlayerItem> roleItems = manager.selectionState.playersByRole.get(playerRoleId);
                if (roleItems != null) {
                    PlayerItem roleItem = roleItems.get(playerItem.player.playerId);
                    if (roleItem != null) {
                        roleItem.selected = false;
                    }
                }
            }

            // 2. 更新角色限制状态
            for (Map.Entry<String, HashMap<String, PlayerItem>> roleEntry : manager.selectionState.playersByRole.entrySet()) {
                for (Map.Entry<String, PlayerItem> playerEntry : roleEntry.getValue().entrySet()) {
                    // Only unselected players get this flag refreshed, so a selected player keeps
                    // its last value. The comparison is strict: with 8 remaining credits, a player
                    // costing 8 stays allowed and one costing 8.5 is flagged.
                    if (!playerEntry.getValue().selected) {
                        playerEntry.getValue().insufficientCredits = playerEntry.getValue().player.credits > manager.selectionState.remainingCredits;
                    }
                }
            }


            // For each role, the slots it could still fill start at totalSlots, lose the larger of
            // minimum and current count for every other role, and are then capped by this role's
            // maximum. With 11 slots and other roles taking 3, 3 and 1, four remain; a maximum of
            // 6 leaves the cap at 4.
            for (Map.Entry<String, Role> entry : manager.selectionState.rolesById.entrySet()) {
                final String roleId = entry.getKey();
                final Role role = entry.getValue();

                HashMap<String, Integer> missingRoles = new HashMap<>();

                int remainingSlots = manager.selectionState.totalSlots;
                for (Map.Entry<String, Role> e : manager.selectionState.rolesById.entrySet()) {
                    String idBeside = e.getKey();
                    Role roleBeside = e.getValue();
                    if (!idBeside.equals(roleId)) {
                        remainingSlots -= Math.max(roleBeside.minPlayers, roleBeside.currentSelected);
                    }
                }


                // A role missing from the map caps its slots at 0.
                Role currentRole = manager.selectionState.rolesById.get(roleId);
                remainingSlots = Math.min(remainingSlots,
                    currentRole != null ? currentRole.maxPlayers : 0);

                // The role counts as full only when its count equals the cap exactly.
                boolean isRoleFull = role.currentSelected == remainingSlots;

                // missingRoles is filled only when the cap comes from other roles' needs rather
                // than this role's maximum and the role has reached it. It then maps each other
                // role still below its minimum to that minimum; otherwise it stays the empty map
                // from above.
                if (remainingSlots < role.maxPlayers
                    && isRoleFull) {
                    missingRoles = new HashMap<>();
                    for (Map.Entry<String, Role> e : manager.selectionState.rolesById.entrySet()) {
                        String missingRoleId = e.getKey();
                        Role missingRole = e.getValue();
                        if (!missingRoleId.equals(role.roleId)
                            && missingRole.minPlayers > missingRole.currentSelected) {
                            missingRoles.put(missingRole.roleId, missingRole.minPlayers);
                        }
                    }
                }

                // Only unselected players in the role receive these values, and they all share the
                // same missingRoles map instance.
                HashMap<String, PlayerItem> playersInRole = manager.selectionState.playersByRole.get(roleId);
                if (playersInRole != null) {
                    for (Map.Entry<String, PlayerItem> e : playersInRole.entrySet()) {
                        if (!e.getValue().selected) {
                            e.getValue().roleFull = isRoleFull;
                            e.getValue().missingRoles = missingRoles;
                        }
                    }
                }
            }

            // 3. 更新队伍限制状态
            int remainSlots = manager.selectionState.totalSlots - manager.selectionState.reservedCount;
            Event event = EventHolder.getInstance().event;
            // The team quota is recomputed from the current event and stored back in the state. A
            // team whose count is at or above totalSlots minus reservedCount becomes the
            // restricted team. Home is checked first, so at most one team is restricted.
            manager.selectionState.teamQuota = manager.computeTeamQuota(event);
            final Integer home = manager.selectionState.teamQuota.get(event.home.teamId);
            final Integer away = manager.selectionState.teamQuota.get(event.away.teamId);
            manager.selectionState.teamQuota.get(event.away.teamId);
            String restrictedTeamId = null;
            if (home != null && home.compareTo(remainSlots) >= 0) {
                restrictedTeamId = event.home.teamId;
            } else if (away != null && away.compareTo(remainSlots) >= 0) {
                restrictedTeamId = event.away.teamId;
            }
            // Unlike the passes above, this one writes every player. Selected players are cleared,
            // and so is everyone when no team is restricted, because equals(null) is false.
            for (Map.Entry<String, HashMap<String, PlayerItem>> roleEntry : manager.selectionState.playersByRole.entrySet()) {
                for (Map.Entry<String, PlayerItem> playerEntry : roleEntry.getValue().entrySet()) {
                    playerEntry.getValue().teamRestricted =
                        !playerEntry.getValue().selected
                            && playerEntry.getValue().player.teamId.equals(restrictedTeamId);
                }
            }


            // Submitting needs exactly totalSlots players and every role at or above its minimum;
            // allMatch is true when there are no roles.
            manager.selectionState.canSubmit = (manager.selectionState.selectedCount == manager.selectionState.totalSlots &&
                manager.selectionState.rolesById.entrySet().stream().allMatch(entry -> {
                    return entry.getValue().currentSelected >= entry.getValue().minPlayers;
                }));

            // The posted event is the only signal of the change; this row is not rebound here.
            manager.post(new SelectionChangedEvent<>(manager.selectionState));
        });

        // Any one flag left by the last click handler run disables the row.
        boolean enabled = (!playerItem.insufficientCredits && !playerItem.roleFull && !playerItem.teamRestricted);

        item.setClickable(enabled);
        // A disabled row stays clickable, but its listener is replaced by one that only posts a
        // PlayerSelectedEvent for the item. The disabled icon replaces whichever selection icon
        // was set above.
        if (!enabled){
            item.setClickable(true);
            item.setOnClickListener(view -> PlayerSelectionManager.getInstance(context).post(new PlayerSelectedEvent<>(playerItem)));
            Drawable disableIcon = ResourcesCompat.getDrawable(context.getResources(),DrawableRes.disabledIcon,null);
            selectPlayer.setCompoundDrawablesWithIntrinsicBounds(null, null, disableIcon, null);
        }
        disableMask.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

}
