package com.elnetia.android.service;

/**
 * Marks a screen that shows the floating desk button while it is resumed.
 */
public interface IRequireSportyDeskBtn {
}
