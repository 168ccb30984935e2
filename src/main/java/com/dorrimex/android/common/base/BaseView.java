package com.dorrimex.android.common.base;

/** Marks a screen that shows its view model's state. */
public interface BaseView {
}
