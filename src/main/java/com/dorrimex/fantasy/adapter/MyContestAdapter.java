/*
 * Shows contest rooms in a list: each ContestRoomItem is bound with the itemMyContest layout, and
 * MyRoomViewHolder.setData does all the binding.
 */
package com.dorrimex.fantasy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrimex.fantasy.widgets.viewholder.MyRoomViewHolder;

import model.ContestRoomItem;

import res.Layouts;

public class MyContestAdapter extends BaseQuickAdapter<ContestRoomItem, MyRoomViewHolder> {

    public MyContestAdapter() {
        super(Layouts.itemMyContest, null);
    }

    @Override
    public void convert(MyRoomViewHolder holder, ContestRoomItem item) {
        holder.setData(item);
    }
}
