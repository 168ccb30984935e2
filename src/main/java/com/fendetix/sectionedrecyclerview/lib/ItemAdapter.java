package com.fendetix.sectionedrecyclerview.lib;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base for one section's items. It reports changes to the listener using the section index plus a
 * local index inside the section.
 */
public abstract class ItemAdapter<IVH extends ItemAdapter.ItemViewHolder> {
  /**
   * Null until attachListener(). Until then every notify method is a no-op, and those changes are
   * never replayed later.
   */
  EventActionListener listener;
  /**
   * Section index set by the wrapper. It stays -1 until then, and that is the value sent to the
   * listener if it is still unset.
   */
  int position = -1;

  public static abstract class ViewHolderBase {
    ViewListener viewListener;
    viewstate.ViewState viewState;
    public final View itemView;

    public ViewHolderBase(View itemView) {
      // A ViewHolder without a view is rejected at construction.
      if (itemView == null) {
        throw new IllegalArgumentException("ItemView cannot be null when creating ViewHolder.");
      }
      this.itemView = itemView;
    }
  }

  public static abstract class ItemViewHolder extends ViewHolderBase {
    /**
     * Constructor for ItemViewHolder
     * @param itemView a view that represents the item
     */
    public ItemViewHolder(View itemView) {
      super(itemView);
    }
  }

    public abstract static class HeaderViewHolder extends ViewHolderBase {
    /**
     * Header type is kept on the holder next to its header state.
     */
    short headerType;
    viewstate.HeaderState headerState;

    /**
     * Constructor for HeaderViewHolder
     * @param headerItem a view that represents the header of the section
     */
    public HeaderViewHolder(View headerItem) {
      super(headerItem);
    }
  }

  /**
   * Gets item count of the adapter.
   * @return an int that represents item count of the section.
   */
  public abstract int getItemCount();

  /**
   * Gets item type from position.
   * @param position an int that represents the index of the item inside the section.
   * @return a short that indicates item type.
   */
  public abstract short getItemType(int position);

  /**
   * Called when the binding item to the view is required.
   * @param holder a view holder that binds with a view at runtime.
   * @param position an int that represents the index of the item view.
   */
  public abstract void onBindItemViewHolder(IVH holder, int position);

  /**
   * Called when the item type based view holder is required.
   * @param parent a view that indicates the parent view of the holder.
   * @param type a short that represents the type of the holder.
   * @return a view holder created for the parent view and type.
   */
  public abstract IVH onCreateItemViewHolder(ViewGroup parent, short type);

  /**
   * Notifies the listener that dataset of this section changed.
   */
  public final void notifySectionChanged() {
    if (listener == null) {
      return;
    }
    // The whole section is reported as changed, so no per-item detail is given.
    listener.onSectionChanged(position);
  }

  /**
   * Notifies the listener that an item has been inserted at the specified position of the section.
   * @param localPosition an int that represents index of the inserted item inside the section.
   */
  public final void notifyItemInserted(int localPosition) {
    if (listener == null) {
      return;
    }
    // localPosition counts from 0 within this section. The listener maps it to a global position
    // using the section index.
    listener.onItemInserted(position, localPosition);
  }

  /**
   * Notifies the listener that an item has changed at the specified position of the section.
   * @param localPosition an int that represents index of the changed item inside the section.
   */
  public final void notifyItemChanged(int localPosition) {
    if (listener == null) {
      return;
    }
    listener.onItemChanged(position, localPosition);
  }

  /**
   * Notifies the listener that an item has been removed at the specified position of the section.
   * @param localPosition an int that represents index of the removed item inside the section.
   */
  public final void notifyItemRemoved(int localPosition) {
    if (listener == null) {
      return;
    }
    listener.onItemRemoved(position, localPosition);
  }

  void attachListener(EventActionListener listener) {
    this.listener = listener;
  }
}
