/*
 * Binds a BankHeaderItem to the header layout: title text, bank logo and a bottom divider. It is
 * created and cached by DirectBankAdapter.convert, which calls setData on each bind.
 */
package com.elnetia.android.paystack.recyclerview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

import resources.DrawableLoader;

public class DirectBankHeaderViewHolder extends BaseViewHolder  {
    private View vBottomLine;
    private ImageView ivBankDrawable;
    private TextView tvBankTitle;


    public DirectBankHeaderViewHolder(View itemView) {
        super(itemView);
        tvBankTitle = itemView.findViewById(R.id.idbh_tv_title);
        ivBankDrawable = itemView.findViewById(R.id.idbh_iv_bank_drawable);
        vBottomLine = itemView.findViewById(R.id.idbh_v_btline);
    }

    public void setData(final MultiItemEntity item) {

        // Items of any other type are ignored, so the views keep whatever they showed before.
        if (item instanceof BankHeaderItem) {
            BankHeaderItem bankHeaderItem = (BankHeaderItem) item;
            tvBankTitle.setText(bankHeaderItem.getTitle());
            Drawable logo = DrawableLoader.getDrawable(tvBankTitle.getContext(), bankHeaderItem.getIconRes());
            ivBankDrawable.setImageDrawable(logo);
            // The divider is hidden while the header is expanded and shown while it is collapsed.
            // Because this runs on every bind, the divider follows the item's current expanded
            // flag.
            vBottomLine.setVisibility(bankHeaderItem.isExpanded() ? View.GONE : View.VISIBLE);
        }
    }
}
