package com.elnetia.android.data;

import java.util.List;

/**
 * The user's orders list.
 */
public class SOrder {
    public List<SOrderEntity> orders;
}
