/*
 * Shows payment channels as type 0 title rows with type 1 step rows beneath them. Tapping a title
 * collapses it, or collapses the previously opened title and then expands the tapped one.
 * convert() binds each row through a view holder cached in the row view's tag.
 */
package com.elnetia.android.ghpay.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.ghpay.viewholder.PaybillStepsViewHolder;
import com.elnetia.android.ghpay.viewholder.PaybillTitleViewHolder;
import com.elnetia.android.gp.R;

public class PayBillAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Data position of the title most recently expanded by a click; it stays -1 until the first
     * expansion.
     */
    private int lastExpandPosition = -1;
    public PayBillAdapter() {
        super(null);
        addItemType(0, R.layout.layout_gh_paybill_title_item);
        addItemType(1, R.layout.layout_gh_paybill_steps_item);
        setOnItemClickListener();
    }

    private void setOnItemClickListener() {
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity entity = getItem(position);
                // Step rows are not expandable, so clicks on them do nothing here.
                if (!(entity instanceof AbstractExpandableItem)) {
                    return;
                }
                if (((AbstractExpandableItem) entity).isExpanded()) {
                    // collapse() and expand() take adapter positions, which include header rows,
                    // while getItem() takes data positions, so the header count is added.
                    collapse(position + getHeaderLayoutCount());
                } else {
                    // keep only one item expanded: close the previous one first
                    MultiItemEntity lastEntity = getItem(lastExpandPosition);
                    if (lastEntity instanceof AbstractExpandableItem) {
                        if (((AbstractExpandableItem) lastEntity).isExpanded()) {
                            collapse(lastExpandPosition + getHeaderLayoutCount());
                            // Collapsing an earlier title removes its step rows, which moves the
                            // tapped row up. Example with one step row: A is at 0, its step at 1
                            // and B at 2; collapsing A leaves B at 1, so position becomes 1.
                            if (lastExpandPosition < position) {
                                position--;
                            }
                        }
                    }
                    expand(position + getHeaderLayoutCount());
                    // Stored after any shift, so it matches where the tapped title now sits.
                    lastExpandPosition = position;

                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        switch (multiItemEntity.getItemType()) {
            case 0:
                // The tag caches the wrapper view holder, so each row view builds it once and
                // reuses it on every rebind.
                PaybillTitleViewHolder titleViewHolder = (PaybillTitleViewHolder) baseViewHolder.itemView.getTag();
                if (titleViewHolder == null) {
                    titleViewHolder = new PaybillTitleViewHolder(baseViewHolder.itemView);
                    baseViewHolder.itemView.setTag(titleViewHolder);
                }
                titleViewHolder.setData(multiItemEntity);
                break;
            case 1:
                PaybillStepsViewHolder stepsViewHolder = (PaybillStepsViewHolder) baseViewHolder.itemView.getTag();
                if (stepsViewHolder == null) {
                    stepsViewHolder = new PaybillStepsViewHolder(baseViewHolder.itemView);
                    baseViewHolder.itemView.setTag(stepsViewHolder);
                }
                stepsViewHolder.setData(multiItemEntity);
                break;
        }
    }
}
