/*
 * Popup body with a single list of filter items: it inflates its layout, attaches a
 * PopOneItemAdapter and forwards the adapter's item clicks to an optional OnSelectListener as a
 * bare position. The view itself serves as the dismiss target, and setItems passes new items to
 * the adapter.
 */
package com.elnetia.plugin.elmelio.sportssoccer.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elnetia.android.gp.R;

import java.util.List;

import filters.FilterItem;

public class PopOneListView extends RelativeLayout {

    public interface OnSelectListener {
        public void onSelect(int position);
    }

    private ListView listView;
    private PopOneItemAdapter adapter;
    private OnSelectListener selectListener;
    private View dismissView;


    public PopOneListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public PopOneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public PopOneListView(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * Drops the adapter argument; clicks are ignored until a listener is set.
     */
    private void dispatchSelect(PopOneItemAdapter in_adapter, int position) {
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    public void initView(Context context) {
        // With a parent given, inflate returns that parent, so dismissView is this view itself.
        dismissView = inflate(context, R.layout.spr_expand_tab_popview1_layout,
                this);
        listView = (ListView) findViewById(R.id.expand_tab_popview1_listView);
        adapter = new PopOneItemAdapter(context);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::dispatchSelect);
    }

    public void setItems(List<FilterItem> filterItems) {
        adapter.setItems(filterItems);
        // Setting the adapter again makes the ListView rebuild its rows from the new items.
        listView.setAdapter(adapter);
    }

    public void setDismissListener(View.OnClickListener onClickListener) {
        dismissView.setOnClickListener(onClickListener);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

}
