package com.elnetia.plugin.elmelio.data;

/**
 * One game of a lobby: its name and picture, the link that starts it, and the key under which the
 * lobby's online counts give its number of players.
 */
public class LobbyItem {
    public String name;
    public String imageUrl;
    public String action;
    public String onlineNumKey;
    public long onlineNum;
}
