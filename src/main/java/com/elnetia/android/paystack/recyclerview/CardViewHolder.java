/*
 * Binds one saved card row of a RecyclerView, showing the brand with the number in parentheses,
 * the expiry reformatted with a slash, the brand icon from the image service and a selected mark.
 * The flag passed to bind sets delete mode, which shows the delete icon and hides the selection
 * view. Tapping the delete icon opens a Yes/No confirmation built fresh on each tap.
 */
package com.elnetia.android.paystack.recyclerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.data.AssetData;
import com.elnetia.android.gp.R;

import app.util.ServiceLocator;

import java.util.List;

import resources.DrawableLoader;

public class CardViewHolder<T> extends RecyclerView.ViewHolder {

    private Context       context;
    private View          itemView;
    /**
     * Live view of the adapter's list, read by position in bind.
     */
    private List<AssetData.CardsBean> cards;
    /**
     * All three are looked up again in each bind.
     */
    private ImageView deleteIcon, cardIcon, checkBox;

    public interface CardListener {

    }
    
    public CardViewHolder(Context context, View itemView, List<AssetData.CardsBean> cards) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener();
            }
        });
        this.cards = cards;
    }
    
    public void bind(final CardViewHolder holder, int position, boolean isShowDelete) {
        if (holder != null && cards != null && itemView != null) {
            deleteIcon = itemView.findViewById(R.id.delete);
            // Delete mode shows this icon, and the selection view gets the opposite visibility
            // just below.
            deleteIcon.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   showDeleteDialog();
                }
            });
            checkBox = itemView.findViewById(com.appsflyer.R.id.checkbox);
            checkBox.setVisibility(isShowDelete ? View.GONE : View.VISIBLE);
            // position must be inside the list's bounds, or get throws.
            AssetData.CardsBean cardsBean = cards.get(position);
            cardIcon = itemView.findViewById(com.appsflyer.R.id.icon);
            if (cardsBean != null) {
                TextView infoTextView = itemView.findViewById(R.id.information);
                infoTextView.setText(cardsBean.cardBrand + " (" + cardsBean.cardNumber + ")");
                // The expiry is only set when present. An empty value clears the date view's
                // text.
                if(!TextUtils.isEmpty(cardsBean.cardExpDate)){
                    //需要转换掉
                    char chars[] = cardsBean.cardExpDate.toCharArray();
                    char temp;
                    // Swaps the first and second halves of the expiry, so "2612" becomes "1226".
                    // For an odd length such as "12345" the last character stays put, giving
                    // "34125".
                    for (int i = 0; i < chars.length / 2; i++) {
                        temp = chars[i];
                        chars[i] = chars[chars.length / 2 + i];
                        chars[chars.length / 2 + i] = temp;
                    }
                    String s = String.valueOf(chars);
                    StringBuilder stringBuilder = new StringBuilder(s);
                    // Puts a slash after the first two characters, so "1226" is shown as "12/26".
                    // A value shorter than two characters makes insert throw
                    // StringIndexOutOfBoundsException.
                    stringBuilder.insert(2, '/');
                    TextView dateText = itemView.findViewById(R.id.date);
                    dateText.setText(stringBuilder.toString());
                } else {
                    TextView dateText = itemView.findViewById(R.id.date);
                    // Clearing the text stops a recycled row from showing an earlier card's
                    // expiry.
                    dateText.setText("");
                }
                ServiceLocator.getImageService().loadImageInto(cardsBean.cardBrandIconUrl, cardIcon,R.drawable.icon_default,R.drawable.icon_default);
                // A non-zero selectedId shows the selected drawable, and zero clears it so a
                // recycled row drops an earlier card's mark. Only the image changes, so in delete
                // mode the view stays hidden.
                if (cardsBean.selectedId != 0) {
                    checkBox.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.selected));
                } else {
                    checkBox.setImageDrawable(null);
                }
            }


        }
    }

    public void setListener(CardListener listener) {
    }

    private void showDeleteDialog() {
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(com.elnetia.android.gp.R.string.page_payment__are_you_sure_you_want_to_delete_this_card)
                .setNegativeButton(com.elnetia.android.gp.R.string.common_functions__u_no, null)
                .setPositiveButton(com.elnetia.android.gp.R.string.common_functions__u_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getListener();
                    }
                })
                .create();
        // An outside touch does not dismiss the confirmation.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private CardListener getListener() {
        return null;
    }
}
