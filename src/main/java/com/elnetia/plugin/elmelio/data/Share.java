package com.elnetia.plugin.elmelio.data;

/**
 * Response body of posting a bet share (OrderService); kept by JalvedorStakeState.
 */
public class Share {
}
