/*
 * Sits between the sectioned list code and one SectionAdapter, forwarding counts, item types,
 * view-holder creation and binding to it. It also writes package-level fields into the adapter:
 * the section type once at construction, and the section's position each time setPosition is
 * called.
 */
package com.fendetix.sectionedrecyclerview.lib;

import android.view.ViewGroup;

class SectionAdapterWrapper {
  private final SectionAdapter adapter;

  SectionAdapterWrapper(SectionAdapter adapter, short sectionType) {
    if (adapter == null) {
      throw new IllegalArgumentException("SectionAdapter cannot be null.");
    }
    this.adapter = adapter;
    // The type is stored on the adapter itself, so wrapping the same adapter twice leaves it with
    // the later type.
    adapter.sectionType = sectionType;
  }

  short getSectionType() {
    return adapter == null ? SectionAdapter.DEFAULT_TYPE : adapter.sectionType;
  }

  int getHeaderCount() {
    return isHeaderEnabled() ? 1 : 0;
  }

  int getItemCount() {
    return adapter.getItemCount();
  }

  short getItemType(int position) {
    return adapter.getItemType(position);
  }

  boolean isFooterEnabled() {
    return adapter != null && adapter.isFooterEnabled();
  }

  boolean isHeaderEnabled() {
    return adapter != null && adapter.isHeaderEnabled();
  }

  void bindHeader(ItemAdapter.HeaderViewHolder holder) {
    if (adapter != null) {
      adapter.onBindHeaderViewHolder(holder);
    }
  }

  void bindItem(ItemAdapter.ItemViewHolder holder, int position) {
    adapter.onBindItemViewHolder(holder, position);
  }

  ItemAdapter.HeaderViewHolder createHeader(ViewGroup parent) {
    return adapter != null ? adapter.onCreateHeaderViewHolder(parent) : null;
  }

  ItemAdapter.ItemViewHolder createItem(ViewGroup parent, short itemType) {
    return adapter.onCreateItemViewHolder(parent, itemType);
  }

  void attachListener(EventActionListener listener) {
    adapter.attachListener(listener);
  }

  /**
   * The adapter's notify methods pass this value to the listener as the section index; until it is
   * set it stays at -1.
   */
  void setPosition(int position) {
    adapter.position = position;
  }
}
