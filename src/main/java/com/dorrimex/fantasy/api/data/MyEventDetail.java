package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** The user's teams for one event and the rooms they joined. */
@Keep
public class MyEventDetail {
    public List<MyTeam> myTeams = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
}
