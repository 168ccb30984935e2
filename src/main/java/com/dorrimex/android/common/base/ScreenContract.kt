package com.dorrimex.android.common.base

/** Marks an activity that is a screen of its own flow. */
interface ScreenContract
