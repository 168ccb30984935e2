package com.dorrimex.android.common.base;

/** Marks a screen shown in the dialog style over the one below it. */
public interface DialogStyleMarker {
}
