/*
 * Lists teams with the itemMyTeam layout and gives each row the currently selected team as well,
 * so the holder can compare the two.
 */
package com.dorrimex.fantasy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrimex.fantasy.widgets.viewholder.MyTeamViewHolder;

import model.MyTeamItem;

import res.Layouts;

public class SelectTeamActivityAdapter extends BaseQuickAdapter<MyTeamItem, MyTeamViewHolder> {

    /**
     * Stays null until setSelectedMyTeamItem is called.
     */
    private MyTeamItem selectedMyTeamItem;

    public SelectTeamActivityAdapter() {
        super(Layouts.itemMyTeam, null);
    }

    @Override
    public void convert(MyTeamViewHolder holder, MyTeamItem item) {
        holder.setData(item, selectedMyTeamItem);
    }

    public MyTeamItem getSelectedMyTeamItem() {
        return selectedMyTeamItem;
    }

    public void setSelectedMyTeamItem(MyTeamItem selectedMyTeamItem) {
        // Only stores the value. Rows that are already bound show the change only when convert
        // runs for them again.
        this.selectedMyTeamItem = selectedMyTeamItem;
    }
}
