/*
 * Binds one row of a bank picker and reports taps to a BankClickListener. It reads the bank at the
 * bound position from the shared list and shows its icon, loaded from bankIconUrl or a default
 * drawable when that is empty. It also shows the name and marks the row as selected when
 * selectedBank is non-empty. The adapter calls bind and then setListener on every binding.
 */
package com.elnetia.android.paystack.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.data.BankAsset;

import app.util.ServiceLocator;

import java.util.List;

import resources.DrawableLoader;

public class BankViewHolder<T> extends RecyclerView.ViewHolder {


    private Context       context;
    private View          itemView;
    private List<BankAsset.EntityListBean> banks;
    private ImageView checkBox;
    private BankClickListener listener;

    public interface BankClickListener {
        void onBankClick(int position);
    }

    public BankViewHolder(Context context, View itemView, List<BankAsset.EntityListBean> banks) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        // Reports the layout position at tap time, and nothing is reported until a listener is
        // set.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBankClick(getLayoutPosition());
                }
            }
        });
        this.banks = banks;
    }

    public void bind(final BankViewHolder holder, int position) {
        if (holder != null && banks != null && itemView != null) {
            // position must be inside the list's bounds, or get throws.
            BankAsset.EntityListBean bean = banks.get(position);
            checkBox = itemView.findViewById(com.appsflyer.R.id.checkbox);
            ImageView iconImageView = itemView.findViewById(com.appsflyer.R.id.icon);
            if (!TextUtils.isEmpty(bean.bankIconUrl)){
                ServiceLocator.getImageService().loadImageInto(bean.bankIconUrl, iconImageView);
            }else{
                // A null or empty URL shows the bundled default icon instead of loading anything.
                iconImageView.setImageDrawable(DrawableLoader.getDrawable(context, com.elnetia.android.gp.R.drawable.icon_default));
            }
            TextView infoTextView = itemView.findViewById(com.elnetia.android.gp.R.id.information);
            infoTextView.setText(bean.bankName);
            // Any non-empty selectedBank counts as selected, whatever its content.
            if (!TextUtils.isEmpty(bean.selectedBank)) {
                checkBox.setImageDrawable(DrawableLoader.getDrawable(context, com.elnetia.android.gp.R.drawable.selected));
            } else {
                // The image is cleared because holders are recycled, and without this a row could
                // keep the check from the bank it showed before.
                checkBox.setImageDrawable(null);
            }
        }

    }

    public void setListener(BankClickListener listener) {
        this.listener = listener;
    }

}
