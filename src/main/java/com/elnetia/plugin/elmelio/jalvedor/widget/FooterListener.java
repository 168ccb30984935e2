package com.elnetia.plugin.elmelio.jalvedor.widget;

/**
 * Callbacks raised by the footer to its host. JalveDorFooterPresenter sets them on the footer when
 * it is constructed.
 */
public interface FooterListener {

    void onOneBetDetail(String errorMsg);

    void onLoginRequired();

    void onSubmitClick();

    void onGiftClick(String title);

    void showError(String currentJalvedorData, String errorMsg);

    void onHelpClick();

    void onClearClick();

    void onCloseClick();

    void onAutoBetClick();

    void onRefresh3();

    void onSwitchChanged(boolean condition);

    void onDismiss();

    int getMaxBets();

}
