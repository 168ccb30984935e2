/*
 * Runnable that, when run, places the caret of the QuickBetView's edit text after its last
 * character.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

class CursorToEndTask implements Runnable {

    final QuickBetView quickBetView;

    CursorToEndTask(QuickBetView quickBetView) {
        this.quickBetView = quickBetView;
    }

    @Override
    public void run() {
        QuickBetView.getEditText(this.quickBetView).setSelection(QuickBetView.getEditText(this.quickBetView).getText().length());
    }

}
