package com.elnetia.plugin.mibevex.api.data;

/** A new real-money session (session/generate): the stake chosen from GameConfig's stakes. */
public class BodySession {
    private String stakeId;

    public BodySession(String stakeId) {
        this.stakeId = stakeId;
    }
}
