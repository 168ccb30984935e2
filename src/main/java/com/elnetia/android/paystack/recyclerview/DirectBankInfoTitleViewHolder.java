/*
 * Binds a BankInfoTitleItem to the info-title layout. It sets the title text and switches both the
 * arrow icon and the bottom divider on the item's expanded flag. DirectBankAdapter creates it once
 * per view and calls setData on each bind, so the icon and divider reflect the state after each
 * expand or collapse.
 */
package com.elnetia.android.paystack.recyclerview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

import resources.DrawableLoader;

public class DirectBankInfoTitleViewHolder extends BaseViewHolder {
    private ImageView ivArrowView;
    private TextView mTitleView;
    private RelativeLayout mTitleContainer;
    private View vBottomLine;

    public DirectBankInfoTitleViewHolder(View itemView) {
        super(itemView);
        mTitleContainer = (RelativeLayout) itemView.findViewById(R.id.idbit_rl_title_container);
        mTitleView = (TextView) itemView.findViewById(R.id.idbit_tv_title);
        ivArrowView = (ImageView) itemView.findViewById(R.id.idbit_iv_arrow);
        vBottomLine = itemView.findViewById(R.id.idbit_v_line);
    }

    /**
     * Non-title items are ignored.
     */
    public void setData(final MultiItemEntity item) {
        if (item instanceof BankInfoTitleItem) {
            BankInfoTitleItem expandItem = (BankInfoTitleItem) item;
            String title = expandItem.getTitle();
            mTitleView.setText(title);
            // Hidden while expanded, the same way the header row hides its divider.
            vBottomLine.setVisibility(expandItem.isExpanded() ? View.GONE : View.VISIBLE);

            // Both branches set an icon, so a recycled view never keeps the arrow from a previous
            // item's state.
            if(expandItem.isExpanded()){
                Drawable logo = DrawableLoader.getDrawable(mTitleView.getContext(), R.drawable.ic_drop);
                ivArrowView.setImageDrawable(logo);
            } else {
                Drawable logo = DrawableLoader.getDrawable(mTitleView.getContext(), R.drawable.ic_more);
                ivArrowView.setImageDrawable(logo);
            }
        }
    }
}
