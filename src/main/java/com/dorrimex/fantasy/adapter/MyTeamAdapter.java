/*
 * Lists the user's teams with the itemMyTeam layout, passing each item to setData as both
 * arguments, where SelectTeamActivityAdapter passes its selected team as the second one.
 */
package com.dorrimex.fantasy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrimex.fantasy.widgets.viewholder.MyTeamViewHolder;

import model.MyTeamItem;

import res.Layouts;

public class MyTeamAdapter extends BaseQuickAdapter<MyTeamItem, MyTeamViewHolder> {

    public MyTeamAdapter() {
        super(Layouts.itemMyTeam, null);
    }

    @Override
    public void convert(MyTeamViewHolder holder, MyTeamItem item) {
        holder.setData(item, item);
    }
}
