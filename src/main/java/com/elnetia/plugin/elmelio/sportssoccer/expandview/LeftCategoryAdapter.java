/*
 * List adapter for a category column: each row shows a category name, its event count and a badge
 * with the item's count. The selected row is tracked by position and drawn in the brand colour.
 * When a listener is set, a click moves the selection, redraws the list and then reports the
 * position. Rows reuse their inflated views through a ViewHolder stored as the row's tag.
 */
package com.elnetia.plugin.elmelio.sportssoccer.expandview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

public class LeftCategoryAdapter extends BaseAdapter {
    public interface ItemClickListener {
        public void onItemSelected(LeftCategoryAdapter adapter, int position);
    }

    /**
     * Replaced by reference in setItems; changes the caller makes to that list are read by later
     * getView calls.
     */
    private List<CategoryItem2> items = new ArrayList<>();
    private final Context context;
    private ItemClickListener listener;
    /**
     * -1 means no row is selected, so every row gets the primary text colour.
     */
    private int selectedPosition = -1;

    public LeftCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list without notifyDataSetChanged; the caller must notify for the list to show
     * the new items.
     */
    public void setItems(List<CategoryItem2> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; rows take the new colour when next bound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With no listener set, a click does nothing, not even moving the selection; otherwise the
     * selection moves and the list is redrawn before the listener runs, so the listener sees the
     * new state.
     */
    private void onItemClicked(int position, View v) {
        if (listener != null) {
            selectedPosition = position;
            notifyDataSetChanged();
            listener.onItemSelected(this, position);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spr_expand_tab_popview_left_item_layout, parent, false);
            holder = new ViewHolder();
            ViewHolder.setLayout(holder, convertView.findViewById(R.id.left_pop_view_layout));
            ViewHolder.setContentView(holder, convertView.findViewById(R.id.left_content_tv));
            ViewHolder.setSelectCountView(holder, convertView.findViewById(R.id.select_count));
            ViewHolder.setCountView(holder, convertView.findViewById(R.id.count_tv));
            ViewHolder.getContentView(holder).setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row reads the item at its position, so the position must be below getCount.
        CategoryItem2 item = (CategoryItem2) getItem(position);

        // Example: with selectedPosition 2, row 2 uses brand_primary and rows 0, 1 and 3 use
        // text_type1_primary.
        int colorId = selectedPosition != position ? R.color.text_type1_primary : R.color.brand_primary;

        ViewHolder.getContentView(holder).setTextColor(
                androidx.core.content.ContextCompat.getColor(context, colorId));
        ViewHolder.getContentView(holder).setText(item.category.name);
        // Badge is hidden for counts of zero or less: count 3 shows "3", count 0 hides it though
        // its text is still set to "0".
        ViewHolder.getSelectCountView(holder).setVisibility(item.count <= 0 ? View.GONE : View.VISIBLE);
        ViewHolder.getSelectCountView(holder).setText(String.valueOf(item.count));
        ViewHolder.getCountView(holder).setText(String.valueOf(item.category.eventSize));
        // A new listener is set on every bind, so a reused row reports the position it now shows.
        convertView.setOnClickListener(l -> LeftCategoryAdapter.this.onItemClicked(position, l));
        return convertView;
    }

    /**
     * Caches a row's child views so rebinding avoids repeated findViewById; access goes through
     * its static getters and setters.
     */
    private static class ViewHolder {
        private RelativeLayout layout;
        private TextView contentView;
        private TextView selectCountView;
        private TextView countView;

        static TextView getCountView(ViewHolder holder) {
            return holder.countView;
        }

        static TextView getContentView(ViewHolder holder) {
            return holder.contentView;
        }

        static TextView getSelectCountView(ViewHolder holder) {
            return holder.selectCountView;
        }

        static void setCountView(ViewHolder holder, TextView textView) {
            holder.countView = textView;
        }

        static void setContentView(ViewHolder holder, TextView textView) {
            holder.contentView = textView;
        }

        static void setLayout(ViewHolder holder, RelativeLayout relativeLayout) {
            holder.layout = relativeLayout;
        }

        static void setSelectCountView(ViewHolder holder, TextView textView) {
            holder.selectCountView = textView;
        }
    }
}
