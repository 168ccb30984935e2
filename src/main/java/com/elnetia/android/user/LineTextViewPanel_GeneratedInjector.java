package com.elnetia.android.user;

/** The view component's injection of LineTextViewPanel. */
public interface LineTextViewPanel_GeneratedInjector {
    void injectPanel(LineTextViewPanel panel);
}
