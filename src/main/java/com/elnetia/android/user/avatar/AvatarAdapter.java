/*
 * Shows avatar images in a list and marks the selected one with a tick icon and a 4 dp border.
 * Each row's view is tagged with its avatar path when bound. A tap on the circle reads that tag
 * and passes it through selectListener to onAvatarSelected, which stores the path as the selection
 * and rebinds every row. setAvatars replaces the list and the selection together. Images load from
 * AvatarConfig.BASE_URL followed by the path, with default_avatar passed for both drawable
 * arguments.
 */
package com.elnetia.android.user.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import config.AvatarConfig;
import app.ui.util.ViewUtils;
import app.util.ServiceLocator;

import com.dorrimex.android.common_ui.widgets.CircleImageView;
import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {
    /**
     * One listener shared by every holder; it routes all taps into onAvatarSelected.
     */
    private final AvatarSelectListener selectListener;
    /**
     * Owned by the adapter: setAvatars copies the given elements into it instead of keeping the
     * caller's list.
     */
    private List<String> avatars = new ArrayList<>();
    /**
     * Null or empty means no row is highlighted.
     */
    private String selectedAvatar;
    private Context context;

    public AvatarAdapter(Context context) {
        this.selectListener = this::onAvatarSelected;
        this.context = context;
    }

    /**
     * Every row is rebound so the old choice loses its tick and the new one gains it; tapping the
     * current choice again keeps it selected.
     */
    private void onAvatarSelected(String avatarUrl) {
        setSelectedAvatar(avatarUrl);
        notifyDataSetChanged();
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_item, parent, false);
        return new AvatarViewHolder(view, selectListener);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        String url = avatars.get(position);
        selectedAvatar = getSelectedAvatar();
        // The tag is the only link from a row back to its path, and onClick reads it, so it must
        // be set on every bind.
        holder.itemView.setTag(url);

        // With selection "a.png", the row bound to "a.png" shows the tick and a 4 dp border, and
        // every other row hides the tick and sets the border to 0; both branches are needed
        // because recycled holders keep the last row's state.
        if (!TextUtils.isEmpty(selectedAvatar) && selectedAvatar.equals(url)) {
            holder.getTickIcon().setVisibility(View.VISIBLE);
            holder.getAvatarCircle().setBorderWidth(ViewUtils.dpToPx(context, 4));
        } else {
            holder.getTickIcon().setVisibility(View.GONE);
            holder.getAvatarCircle().setBorderWidth(0);
        }

        ServiceLocator.getImageService().loadImageInto(
                AvatarConfig.BASE_URL + url,
                holder.getAvatarCircle(),
                R.drawable.default_avatar,
                R.drawable.default_avatar);
    }

    public void setSelectedAvatar(String avatarUrl) {
        selectedAvatar = avatarUrl;
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public String getSelectedAvatar() {
        return selectedAvatar;
    }

    /**
     * A null list gives an empty grid; the selection is stored even if it is not in the list.
     */
    public void setAvatars(List<String> avatars, String selectedAvatar) {
        this.avatars.clear();
        if (avatars != null) {
            this.avatars.addAll(avatars);
        }
        this.selectedAvatar = selectedAvatar;
        notifyDataSetChanged();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CircleImageView avatarCircle;
        private final ImageView tickIcon;
        private final AvatarSelectListener selectListener;

        public AvatarViewHolder(View view, AvatarSelectListener listener) {
            super(view);
            avatarCircle = view.findViewById(R.id.avatar_circle);
            tickIcon = view.findViewById(R.id.tick_avatar);
            // Only the circle image reacts to taps, not the whole row.
            avatarCircle.setOnClickListener(this);
            this.selectListener = listener;
        }

        public CircleImageView getAvatarCircle() {
            return avatarCircle;
        }

        public ImageView getTickIcon() {
            return tickIcon;
        }

        @Override
        public void onClick(View v) {
            // The tag is the String that onBindViewHolder set for this row.
            this.selectListener.onSelect((String) itemView.getTag());
        }
    }

    interface AvatarSelectListener {
        void onSelect(String avatarUrl);
    }

}
