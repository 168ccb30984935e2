package com.elnetia.plugin.elmelio.data;

/**
 * The answer to a manual claim of a deposit: whether a deposit matched the channel's transaction
 * id (isMatch 1), that deposit's final status, and the reason shown to the user (its first
 * sentence as the title).
 */
public class ManualClaim {
    public int isMatch;
    public int finalStatus;
    public String reason;
}
