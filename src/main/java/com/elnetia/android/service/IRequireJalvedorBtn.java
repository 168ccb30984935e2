package com.elnetia.android.service;

/**
 * Flags an implementer reports about the jalvedor button: disabling quick place, hiding the mini
 * button and using a dark theme.
 */
public interface IRequireJalvedorBtn {
    boolean disableQuickPlace();
    boolean hideMiniBtn();
    boolean isDarkTheme();
}
