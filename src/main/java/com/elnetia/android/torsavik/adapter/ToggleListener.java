package com.elnetia.android.torsavik.adapter;

/**
 * Callback carrying a new expanded state and the round it applies to.
 */
public interface ToggleListener {
    void onToggled(boolean expanded, String round);
}
