package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

/** The body of a contest entry: the contest, its room, the team's join token, the event and the fee. */
@Keep
public class JoinContest {
    public String contestId;
    public String roomId;
    public String joinToken;
    public String eventId;
    public double fee;

    public JoinContest(String contestId, String roomId, String joinToken, String eventId, double fee) {
        this.contestId = contestId;
        this.roomId = roomId;
        this.joinToken = joinToken;
        this.eventId = eventId;
        this.fee = fee;
    }
}
