/*
 * Base view holder that inflates its layout into the parent without attaching it. Subclasses
 * receive the comment list through bindItems and then bind one position through bindItem.
 */
package app.commentfilter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import comment.prematch.CommentItem;

import java.util.List;

abstract public class BindableHolder extends RecyclerView.ViewHolder {

    public BindableHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public abstract void bindItem(int position);

    public abstract void bindItems(List<CommentItem>list);
}
