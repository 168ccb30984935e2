/*
 * Lets the section manager drive a pinned header view: show, remove or reposition it, and read the
 * list position.
 */
package com.fendetix.sectionedrecyclerview.lib;

import android.view.View;
import android.view.ViewGroup;

interface SectionHeaderCallback {
  void onSectionChanged();
  void onHeaderRemoved();
  ViewGroup getHeaderContainer();
  void showHeader(View header, int position);
  void updateHeaderOffset(int nextHeaderPosition);
  int getFirstVisiblePosition();
}
