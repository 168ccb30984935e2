/*
 * Lists location strings in a RecyclerView and tracks one selected row. A click on a row goes to
 * its view holder. The holder updates selectedPosition and refreshes the old and new rows so their
 * backgrounds swap. It then reports the row's text, taken from the tag set during binding,
 * together with selectionEnabled, to the hosting ChangeLocationActivity.
 */
package com.elnetia.android.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private List<String> items;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected yet.
     */
    private int selectedPosition = -1;
    private boolean selectionEnabled = true;
    private Context context;

    public LocationAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(inflater.inflate(R.layout.location_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, final int position) {
        String item = items.get(position);
        // Null or empty entries get a null tag, so a click on them reports null.
        if (!TextUtils.isEmpty(item)) {
            holder.itemView.setTag(item);
            holder.label.setText(item);
        } else {
            holder.itemView.setTag(null);
            holder.label.setText("");
        }

        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.color.background_type1_primary);
        } else {
            holder.label.setBackgroundResource(R.color.brand_tertiary);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setSelectedPosition(int pos) {
        // Changes only the field; no rows are redrawn.
        selectedPosition = pos;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void setData(List<String> items) {
        // Replaces the contents of the constructor's list in place and sends no change
        // notification.
        this.items.clear();
        this.items.addAll(items);
    }

    class LocationViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        TextView label;

        public LocationViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.state);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int curPosition = getAdapterPosition();
            int oldPosition = selectedPosition;
            // On a first click at row 3, both positions become 3, so only row 3 is refreshed. A
            // later click at row 5 sets old to 3 and selected to 5, so both rows are refreshed.
            // Clicking the selected row again refreshes just that row.
            if (selectedPosition == -1) {
                selectedPosition = curPosition;
                oldPosition = selectedPosition;
            } else {
                if (curPosition != selectedPosition) {
                    oldPosition = selectedPosition;
                    selectedPosition = curPosition;
                }
            }

            if (oldPosition != selectedPosition) {
                notifyItemChanged(oldPosition);
            }
            notifyItemChanged(selectedPosition);

            // The context must be a ChangeLocationActivity, or the cast below fails.
            String province = (String) view.getTag();
            ((ChangeLocationActivity)context).selectLocation(province, selectionEnabled);
        }
    }

}
