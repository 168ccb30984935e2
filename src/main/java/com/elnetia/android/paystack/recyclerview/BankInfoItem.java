/*
 * Model for a leaf row that shows a bank's deposit steps and its optional action buttons.
 * Instances are made through the nested Builder. The Builder requires the steps text and lets
 * callers set which buttons appear, the visit-button label and its click listener.
 * DirectBankInfoViewHolder reads every getter on each bind. The item does not extend
 * AbstractExpandableItem, so DirectBankAdapter ignores clicks on these rows.
 */
package com.elnetia.android.paystack.recyclerview;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

import app.util3.SpanBuilder;

public class BankInfoItem implements MultiItemEntity {
    private SpanBuilder steps;
    private boolean visitDepositsShown = false;
    private boolean checkTransactionsShown = false;
    private String visitText = "Visit";
    private boolean bold = false;
    private boolean depositNotArrivedShown = false;
    private View.OnClickListener clickListener = null;
    /**
     * A value of 0 means no color was chosen; DirectBankInfoViewHolder then paints the visit
     * button with its own fixed fallback color.
     */
    private int backgroundColor = 0;

    /**
     * Copies every Builder field, so any option the caller did not set keeps the Builder's default
     * (for example, visit text "Visit", all buttons hidden).
     */
    public BankInfoItem(Builder builder) {
        this.steps = builder.steps;
        this.checkTransactionsShown = builder.checkTransactionsShown;
        this.visitDepositsShown = builder.visitDepositsShown;
        this.visitText = builder.visitText;
        this.clickListener = builder.clickListener;
        this.backgroundColor = builder.backgroundColor;
        this.bold = builder.bold;
        this.depositNotArrivedShown = builder.depositNotArrivedShown;
    }

    /**
     * Chained setters each return the same Builder; build() then copies the current values into a
     * new item, so later setter calls do not change items already built.
     */
    public static class Builder {

        private SpanBuilder steps;
        private boolean visitDepositsShown = false;
        private boolean checkTransactionsShown = false;
        private String visitText = "Visit";
        private boolean bold = false;
        private boolean depositNotArrivedShown = false;
        private View.OnClickListener clickListener = null;
        private int backgroundColor = 0;

        public Builder(SpanBuilder steps) {
            this.steps = steps;
        }

        public Builder setVisitDepositsShown(boolean visitDepositsShown) {
            this.visitDepositsShown = visitDepositsShown;
            return this;
        }

        public Builder setCheckTransactionsShown(boolean checkTransactionsShown) {
            this.checkTransactionsShown = checkTransactionsShown;
            return this;
        }

        public Builder setDepositNotArrivedShown(boolean depositNotArrivedShown) {
            this.depositNotArrivedShown = depositNotArrivedShown;
            return this;
        }

        /**
         * The default null listener is passed straight to the visit button in
         * DirectBankInfoViewHolder, which leaves that button with no click handler.
         */
        public Builder setClickListener(View.OnClickListener  clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setVisitText(String visitText) {
            this.visitText = visitText;
            return this;
        }

        public BankInfoItem build() {
            return new BankInfoItem(this);
        }
    }

    @Override
    public int getItemType() {
        // The layout id doubles as the item type, which matches how DirectBankAdapter registers
        // its item types.
        return R.layout.item_direct_bank_info;
    }

    /**
     * Rendered with link handling enabled, so clickable spans inside the steps respond to taps.
     */
    public SpanBuilder getSteps(){
        return steps;
    }

    public boolean isCheckTransactionsShown(){
        return checkTransactionsShown;
    }

    public boolean isDepositNotArrivedShown() {
        return depositNotArrivedShown;
    }

    public boolean isVisitDepositsShown(){
        return visitDepositsShown;
    }

    public String getVisitText() {
        return visitText;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isBold() {
        return bold;
    }
}
