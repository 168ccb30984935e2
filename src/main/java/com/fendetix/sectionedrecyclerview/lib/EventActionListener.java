package com.fendetix.sectionedrecyclerview.lib;

/**
 * Package-private link through which a section adapter reports its changes to the data manager,
 * by section index and the position inside the section.
 */
interface EventActionListener {
  void onSectionChanged(int section);
  void onItemInserted(int section, int localPosition);
  void onItemChanged(int section, int localPosition);
  void onItemRemoved(int section, int localPosition);
  void onHeaderChanged(int section);
  void onHeaderEnabledChanged(int section, boolean enabled);
}
