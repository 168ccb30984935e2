package com.elnetia.plugin.elmelio.data;

/**
 * Response body of posting a bet share (OrderService); kept by JalvedorStakeState.
 */
public class Share {
    public String shareCode;
    /** The shared code's link on the sharer's personal page. */
    public String shareURL;
}
