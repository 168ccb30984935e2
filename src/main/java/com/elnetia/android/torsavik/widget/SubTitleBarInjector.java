/*
 * The injection entry point that BaseInjectLinearLayout casts its generated component to.
 */
package com.elnetia.android.torsavik.widget;

public interface SubTitleBarInjector {
    void inject(SubTitleBarTitleForEvent subTitleBarEvent);
}
