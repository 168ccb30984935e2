package com.elnetia.android.transaction.ui.calendar;

import com.dorrimex.android.common.base.BaseActivity;

/**
 * The Hilt base of the date-range picker: its component manager and Hilt's view-model factory
 * come from BaseActivity; the picker has no members to inject.
 */
public abstract class BaseCalendarActivity extends BaseActivity {
}
