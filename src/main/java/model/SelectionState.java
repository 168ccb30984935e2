package model;

import com.dorrimex.fantasy.api.data.Role;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** The team being picked: the roles and their players, the picks, the credits left and each team's count. */
public class SelectionState {
    public LinkedHashMap<String, Role> rolesById = new LinkedHashMap<>();
    /** The roles as the page reads them (the same map). */
    public LinkedHashMap<String, Role> roles = rolesById;
    public HashMap<String, HashMap<String, PlayerItem>> playersByRole = new HashMap<>();
    public int selectedCount;
    public int totalSlots;
    /** The team size as the page reads it. */
    public int maxPlayers;
    /** The slots one team's players may not fill (team size less the most from one team). */
    public int reservedCount;
    public double budget;
    public double budgetLimit;
    public double remainingCredits;
    public double budgetUsed;
    public HashMap<String, Integer> teamQuota = new HashMap<>();
    public HashMap<String, Integer> teamCounts = teamQuota;
    public boolean canSubmit;
    public boolean completed;

    /** Brings the page's readings up to the picks (called before each event is posted). */
    public void sync() {
        maxPlayers = totalSlots;
        budgetUsed = budgetLimit - remainingCredits;
        teamCounts = teamQuota;
        completed = canSubmit;
    }
}
