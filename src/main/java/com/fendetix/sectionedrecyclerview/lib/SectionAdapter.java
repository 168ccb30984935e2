package com.fendetix.sectionedrecyclerview.lib;

import android.view.ViewGroup;

public abstract class SectionAdapter<IVH extends ItemAdapter.ItemViewHolder, HVH extends ItemAdapter.HeaderViewHolder> extends ItemAdapter<IVH> {
  /**
   * Sentinel type used until a wrapper assigns the real section type.
   */
  public static short DEFAULT_TYPE = -1;
  short sectionType = DEFAULT_TYPE;

  private boolean headerEnabled;
  private boolean footerEnabled;

  /**
   * Creates section adapter based on the header and footer.
   * @param headerEnabled - determines whether a 'header' item will exist in this section or not.
   *                        'true' to make 'header' item is active, 'false' to make 'header' item is disabled.
   * @param footerEnabled - determines whether a 'footer' item will exist in this section or not.
   *                        'true' to make 'footer' item is active, 'false' to make 'footer' item is disabled.
   */
  public SectionAdapter(boolean headerEnabled, boolean footerEnabled) {
    this.headerEnabled = headerEnabled;
    this.footerEnabled = footerEnabled;
  }

  /**
   * Checks if 'footer' item of the section is active.
   * @return 'true' is the 'footer' is active, 'false' otherwise.
   */
  public final boolean isFooterEnabled() {
    return footerEnabled;
  }

  /**
   * Checks if 'header' item of the section is active.
   * @return 'true' is the 'header' is active, 'false' otherwise.
   */
  public final boolean isHeaderEnabled() {
    return headerEnabled;
  }

  /**
   * Called when the binding header to the view is required.
   * @param holder a view holder that binds data to 'header' item.
   */
  public abstract void onBindHeaderViewHolder(HVH holder);

  /**
   * Called when the header based view holder is required.
   * @param parent a view that indicates the parent view of the holder.
   * @return a view holder created for the parent view.
   */
  public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

  /**
   * Notifies the listener that the header of this section changed.
   */
  public void notifyHeaderChanged() {
    if (listener == null) {
      return;
    }
    // Header refresh for this section only. It is dropped when no listener is attached.
    listener.onHeaderChanged(position);
  }

  /**
   * Sets whether a 'header' item will be active inside a section.
   * @param enabled - 'true' means that header will active, 'false' deactivates header.
   */
  public void setHeaderEnabled(boolean enabled) {
    // Before a listener is attached the flag is only stored, with no notification; the section
    // reads it when it is added.
    if (listener == null) {
      headerEnabled = enabled;
      return;
    }
    // Same value: no change and no notification.
    if (enabled == headerEnabled) {
      return;
    }
    // The flag is updated before notifying, so the listener already reads the new value.
    headerEnabled = enabled;
    listener.onHeaderEnabledChanged(position, enabled);
  }
}
