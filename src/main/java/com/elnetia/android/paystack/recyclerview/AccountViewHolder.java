/*
 * Binds one saved bank account row of a RecyclerView and turns taps into calls on an
 * AccountActionListener. The adapter builds the holder over a shared account list. For each
 * binding it calls bind with the position and a delete-mode flag, then sets the listener. In
 * delete mode the row shows a delete icon, and a tap on it opens a confirmation dialog that looks
 * different for Ghana than for other countries. Only confirming that dialog reports the position
 * with isDelete true, while a row tap outside delete mode reports it with isDelete false.
 */
package com.elnetia.android.paystack.recyclerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.data.AssetData;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.BasicInfoDialog;

import app.country.CountryManager;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

import java.util.List;

public class AccountViewHolder<T> extends RecyclerView.ViewHolder {

    private Context context;
    private View itemView;

    /**
     * Read by position in bind. The adapter passes its live items view, so this follows any list
     * later given to the adapter's setItems.
     */
    private List<AssetData.AccountsBean> accounts;

    public interface AccountActionListener {
        /**
         * position is the holder's layout position when the tap or confirmation happens, and
         * isDelete is true only from a confirmed delete dialog.
         */
        void onItemAction(int position, boolean isDelete);
    }
    /**
     * Looked up again in each bind, and its visibility shows whether the account is selected.
     */
    private ImageView checkBox;

    /**
     * Assigned in bind, so the row click handler can check it only after the first bind.
     */
    private ImageView deleteIcon;
    private AccountActionListener listener;

    public AccountViewHolder(Context context, View itemView, List<AssetData.AccountsBean> accounts) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A shown delete icon means delete mode, where row taps are ignored, so in
                    // that mode an account can only be acted on through the dialog.
                    if (!deleteIcon.isShown()) {
                        listener.onItemAction(getLayoutPosition(), false);
                    }
                }
            }
        });
        this.accounts = accounts;
    }

    /**
     * holder is only null-checked, and this instance's own fields are what get used.
     */
    public void bind(final AccountViewHolder holder, int position, boolean isShowDelete) {
        if (holder != null && accounts != null && itemView != null) {
            // position must be inside the list's bounds, or get throws.
            AssetData.AccountsBean accountsBean = accounts.get(position);
            deleteIcon = itemView.findViewById(R.id.delete);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ghana gets a BasicInfoDialog shown through the fragment manager, so context
                    // must be a FragmentActivity or the cast fails when the dialog is shown.
                    if (CountryManager.isGhana()) {
                        BasicInfoDialog dialog = new BasicInfoDialog.Builder(context.getString(R.string.page_withdraw__saveing_bank_account_info_reduces_failed_withdrawals_tip))
                                .setConfirmText(context.getString(R.string.common_functions__remove))
                                .setCancelText(context.getString(R.string.common_functions__cancel))
                                .setCancelVisible(true)
                                .setConfirmColor(R.color.text_disable_type1_primary)
                                .setCancelColor(R.color.brand_secondary)
                                .setTitle(context.getString(R.string.page_withdraw__remove_bank_account))
                                .setConfirmListener(new BasicInfoDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (listener != null) {
                                            // getLayoutPosition is read when the user confirms,
                                            // not when the dialog opened, so a row that moved in
                                            // between reports its new position.
                                            listener.onItemAction(getLayoutPosition(), true);
                                        }
                                    }
                                })
                                .build();
                        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "delete_dialog");
                    } else {
                        Dialog dialog = new AlertDialog.Builder(context)
                                .setMessage(R.string.page_payment__are_you_sure_you_want_to_delete_this_bank_account)
                                .setNegativeButton(R.string.common_functions__u_no, null)
                                .setPositiveButton(R.string.common_functions__u_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (listener != null) {
                                            listener.onItemAction(getLayoutPosition(), true);
                                        }
                                    }
                                })
                                .create();
                        // An outside touch does not dismiss the confirmation.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            });
            deleteIcon.setVisibility(isShowDelete ? View.VISIBLE: View.GONE);
            checkBox = itemView.findViewById(com.appsflyer.R.id.checkbox);
            // Whenever accountsBean is not null, this visibility is overwritten further down by
            // the selection check.
            checkBox.setVisibility(isShowDelete ? View.GONE: View.VISIBLE);
            if (accountsBean != null) {
                SpanBuilder spanBuilder = new SpanBuilder();
                spanBuilder.append(accountsBean.bankName)
                        .append(" (")
                        .append(accountsBean.accountNumber)
                        .append(")");
                // The phone part is added only for a non-empty number, in grey on a second line,
                // so the text reads as name (number) and then Phone (number).
                if (!TextUtils.isEmpty(accountsBean.phoneNo)) {
                    spanBuilder.append("\n")
                            .appendColored("Phone (", Color.parseColor("#9ca0ab"))
                            .appendColored(accountsBean.phoneNo, Color.parseColor("#9ca0ab"))
                            .appendColored(")", Color.parseColor("#9ca0ab"));
                }

                TextView infoTextView = itemView.findViewById(R.id.information);
                infoTextView.setText(spanBuilder);

                View dateText = itemView.findViewById(R.id.date);
                // Account rows share a layout that has a date field, but they never show it.
                dateText.setVisibility(View.GONE);

                ImageView iconImageView = itemView.findViewById(com.appsflyer.R.id.icon);
                ServiceLocator.getImageService().loadImageInto(accountsBean.bankIconUrl, iconImageView);


                // A selected account has a non-zero selectedId. In delete mode the mark is
                // INVISIBLE, which keeps its space, rather than the GONE set earlier.
                if(accountsBean.selectedId!=0 && !isShowDelete){
                    checkBox.setVisibility(View.VISIBLE);
                }else{
                    checkBox.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The adapter calls this after bind on every binding. The click handlers read the field only
     * when they fire, so a later change takes effect on the next tap.
     */
    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }
}
