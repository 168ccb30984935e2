/*
 * Binds each FavoriteItem to a MyFavoriteViewHolder inflated from my_favorite_layout. The adapter
 * starts with no data, and convert hands each item to the holder's setData.
 */
package com.elnetia.plugin.myfavorite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.widget.viewholder.MyFavoriteViewHolder;

import app.myfavorite.data.FavoriteItem;

public class MyFavoriteAdapter extends BaseQuickAdapter<FavoriteItem, MyFavoriteViewHolder> {

    public MyFavoriteAdapter() {
        super(R.layout.my_favorite_layout, null);
    }


    @Override
    protected void convert(final MyFavoriteViewHolder helper, FavoriteItem item) {
        helper.setData(item);

    }
}
