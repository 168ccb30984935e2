package com.elnetia.plugin.lgg;

/**
 * The generated component implements this; JalnoRexViewBase casts its component to it.
 */
public interface JalnoRexViewInjector {

    void injectJalnoRexView(JalnoRexView jalnoRexView);
}
