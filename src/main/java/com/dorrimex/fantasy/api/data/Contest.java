package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** A contest of an event: its fee, its places and what they pay. */
@Keep
public class Contest {
    public String id;
    public String roomId;
    public String displayName;
    /** "h2h", "group" or "practice". */
    public String type;
    public double fee;
    public double rewardAmount;
    public int currentAttenders;
    public int maxAttenders;
    public int minAttenders;
    public int totalWinners;
    public boolean alreadyJoined;
    public List<Reward> rewards = new ArrayList<>();

    public boolean isPractice() {
        return "practice".equals(type);
    }

    public boolean isH2H() {
        return "h2h".equals(type);
    }

    public boolean isGroup() {
        return "group".equals(type);
    }
}
