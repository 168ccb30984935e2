/*
 * Binds each FavoriteOption to a MyTeamLeftViewHolder inflated from my_team_left_layout. The
 * adapter starts with no data, and convert passes each item to the holder's setData.
 */
package com.elnetia.plugin.myfavorite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.widget.viewholder.MyTeamLeftViewHolder;

import app.myfavorite.data.FavoriteOption;

public class MyTeamLeftAdapter extends BaseQuickAdapter<FavoriteOption, MyTeamLeftViewHolder>{

    public MyTeamLeftAdapter() {
        super(R.layout.my_team_left_layout, null);
    }

    @Override
    protected void convert( MyTeamLeftViewHolder helper, FavoriteOption item) {
        helper.setData(item);
    }
}
