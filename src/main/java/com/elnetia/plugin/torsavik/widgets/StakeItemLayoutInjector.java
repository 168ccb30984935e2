/*
 * Injection entry point that StakeItemLayoutBase.injectOnce casts its component to.
 */
package com.elnetia.plugin.torsavik.widgets;

public interface StakeItemLayoutInjector {
    void inject(StakeItemLayout stakeItemLayout);
}
