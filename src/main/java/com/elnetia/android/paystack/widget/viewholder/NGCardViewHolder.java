/*
 * Binds one CardSelection into a card row: the brand icon, the card number text, a selected mark,
 * and two tap targets that report to the selection's own listener. Views are looked up once in the
 * constructor. setData runs on each bind and replaces both click listeners, so a recycled row
 * reports the selection it was last bound to.
 */
package com.elnetia.android.paystack.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ServiceLocator;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.gp.R;

import app.cards.selection.CardSelection;

public class NGCardViewHolder extends BaseViewHolder {

    private ImageView cardSelect;
    private ImageView cardIcon;
    private TextView cardInfo;
    private ImageView cardDelete;
    private RelativeLayout mainLayout;

    public NGCardViewHolder(View itemView) {
        super(itemView);
        cardSelect = itemView.findViewById(R.id.card_checkbox);
        cardIcon = itemView.findViewById(R.id.card_icon);
        cardInfo = itemView.findViewById(R.id.card_info);
        cardDelete = itemView.findViewById(R.id.card_delete);
        mainLayout = itemView.findViewById(R.id.card_item_layout);
    }

    public void setData(final CardSelection selection) {
        // A null selection returns at once, leaving whatever the recycled row showed before,
        // including its old listeners.
        if (selection == null)
            return;

        // Without a card, the icon, mark and text keep their previous content, but both listeners
        // are still rebound below.
        if (selection.getCard() != null) {
            ServiceLocator.getImageService().loadImageInto(selection.getCard().cardBrandIconUrl, cardIcon, R.drawable.icon_default, R.drawable.icon_default);

            if (selection.isSelected()) {
                cardSelect.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.selected));
            } else {
                // Clearing the mark matters because rows are recycled; otherwise an unselected
                // card could show an earlier row's check.
                cardSelect.setImageDrawable(null);
            }

            cardInfo.setText(selection.getCard().cardNumber);
        }

        cardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not bind time, so one set after binding still
                // receives the event; a tap on the delete view calls onCardSelect.
                if (selection.getListener() != null) {
                    selection.getListener().onCardSelect(selection);
                }
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selection.getListener() != null) {
                    selection.getListener().onCardClick(selection);
                }
            }
        });
    }
}
