/*
 * Presents a thin facade over a JalveDorFooter view. The constructor attaches the host's
 * FooterListener to the footer, and every later call forwards directly to one footer method. The
 * presenter keeps no state apart from the footer reference, so ordering, threading and null
 * handling are whatever the footer requires. setTopMargin and the layout-listener pair are the
 * only methods that reach into the view's layout machinery directly.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleOwner;

import com.elnetia.plugin.elmelio.data.JalveDorInfo;
import com.elnetia.plugin.elmelio.data.FooterInfo;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import java.math.BigDecimal;

import app.jalvedor.JalveDorSelection;

import app.gift.bizname.VisibilityState;

public class JalveDorFooterPresenter {

    private final JalveDorFooter footer;

    /**
     * The footer must exist before the presenter is built. The listener is handed over once here
     * and not kept by the presenter.
     */
    public JalveDorFooterPresenter(
            JalveDorFooter footer,
            FooterListener listener
    ) {
        this.footer = footer;
        footer.setListener(listener);
    }

    public void reset() {
        footer.pauseInputs();
    }

    public void refreshFooter() {
        footer.refresh();
    }

    public void setJalveDorInfo(JalveDorInfo taxInfo, Long bonus) {
        footer.updateTotalOddAndWHTaxAndNetWin(taxInfo, bonus);
    }

    /**
     * A null text is ignored, so the footer keeps whatever gift text it showed before.
     */
    public void setGiftText(CharSequence giftText) {
        if (giftText != null) {
            footer.setGifts(giftText);
        }
    }

    public void setGiftsVisible(boolean visible) {
        footer.setGiftsVisible(visible);
    }

    /**
     * Boxed Boolean values are passed through unchanged, so a null reaches the footer as null.
     */
    public void setSubmitEnabled(Boolean status) {
        footer.setBoostStyle(status);
    }

    /**
     * Visibility is updated before the bonus value, so the value is applied to a view whose
     * visibility is already current.
     */
    public void setBonusState(Boolean visible, BigDecimal dissInfo) {
        footer.updateBonusVisibility(visible);
        footer.setBonus(dissInfo);
    }

    public void setFooterInfo(FooterInfo footerInfo, Long bonus) {
        footer.updateFooterInfo(footerInfo, bonus);
    }

    public void setAutoBetVisible(boolean visible, boolean repeat) {
        footer.updateSimState(visible, repeat);
    }

    public void setBetState(VisibilityState state, boolean loginRequired, int maxBets, long headerOdd, String title, int eventCount) {
        footer.updateFlexibetState(state, loginRequired, maxBets, headerOdd, title, eventCount);
    }

    /**
     * Both boxed flags go straight to the footer, including nulls.
     */
    public void setButtonsEnabled(Boolean one, Boolean second) {
        footer.resetFooter(one, second);
    }

    /**
     * Returns the footer's own subject rather than a copy. Subscribers and emitters share that
     * single stream.
     */
    public io.reactivex.subjects.BehaviorSubject<Integer> getAutoBetTimeSubject() {
        return footer.getAutoBetTimeSubject();
    }

    public void showError(VisibilityState state, String title, String message) {
        footer.updateObreNorState(state, title, message);
    }

    /**
     * View.getHeight is 0 until the footer has been laid out. Callers that need a real height
     * should read it from a global-layout callback registered through addLayoutListener.
     */
    public int getFooterHeight() {
        return footer.getHeight();
    }

    /**
     * The cast requires the footer's parent to supply MarginLayoutParams, otherwise it throws
     * ClassCastException. Left, right and bottom margins are overwritten with 0, and requestLayout
     * is needed for the new top margin to take effect.
     */
    public void setTopMargin(int marginPx) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) footer.getLayoutParams();
        layoutParams.setMargins(0, marginPx, 0, 0);
        footer.requestLayout();
    }

    public void hideInputs() {
        footer.clearDisposables();
    }

    public void showInputs() {
        footer.clearSingleInput();
    }

    public void collapse() {
        footer.hideSingleAlviLio();
    }

    /**
     * Like the footer height, these input heights depend on the footer's views having been
     * measured.
     */
    public int getMultiInputHeight() {
        return footer.getMultiInputViewHeight();
    }

    public int getSingleInputHeight() {
        return footer.getSingleInputViewHeight();
    }

    public String getLabel(int eventCount, long stake) {
        return footer.getTotalStake(eventCount, stake);
    }

    public void showTaxDialog(GaltaNor taxInfo, Activity activity) {
        footer.init(taxInfo, activity);
    }

    public boolean hasPendingBets() {
        return footer.isFlexibleChecked();
    }

    public boolean isAutoBetOn() {
        return footer.isObreNorChecked();
    }

    public void bindSelection(boolean auto, JalveDorSelection repeat) {
        footer.bindSimulateState(auto, repeat);
    }

    public void updateSelection(int eventCount, String totalStake, Boolean errorState) {
        footer.showStakeWarning(eventCount, totalStake, errorState);
    }

    /**
     * Removal only succeeds when the same listener instance passed to addLayoutListener is given.
     * Otherwise the callback keeps firing on every layout pass.
     */
    public void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        footer.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public void setInitialSingle(String stake) {
        footer.setInitSingle(stake);
    }

    public void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        footer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void dismissInputs() {
        footer.refreshInputs();
    }

    /**
     * The boolean result is the footer's own answer and is returned unchanged. The two methods
     * below behave the same way.
     */
    public boolean handleBetAction(int event, JalveDorSelection text, long bonus) {
        return footer.validateInput(event, text, bonus);
    }

    public boolean handleLongBetAction(int viewState, JalveDorSelection eventCount, long totalOdd) {
        return footer.isValidStake(viewState, eventCount, totalOdd);
    }

    public boolean checkSelection(int eventCount) {
        return footer.canSubmit(eventCount);
    }

    public void setWarning(boolean warning, String text) {
        footer.setExciseTax(warning, text);
    }

    public void setStatus(String text) {
        footer.setStakeText(text);
    }

    public void clearBonus() {
        footer.resetAutoBetTimes();
    }

    public void updateCount(int priorState, boolean resizable) {
        footer.setBetTypeVisibility(priorState, resizable);
    }

    public void bindLifecycle(LifecycleOwner processLifecycleOwner) {
        footer.showGiftHintPopup(processLifecycleOwner);
    }

    /**
     * All six flags are passed in one call, so the footer can update its buttons together.
     */
    public void updateButtons(boolean buttonsEnabled, VisibilityState state, VisibilityState oneBetVisibility, boolean industrySupported, boolean accountVerified, boolean refreshEnabled) {
        footer.updateFooterState(buttonsEnabled, state, oneBetVisibility, industrySupported, accountVerified, refreshEnabled);
    }

    public void setOneBetMode(VisibilityState visibilityState) {
        footer.setOneBetEnable(visibilityState);
    }

    public void setLoading(boolean status) {
        footer.setLoading(status);
    }


}
