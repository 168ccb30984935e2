package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the capped list (pritador.nestedscrolling.MaxHeightRecyclerView): a RecyclerView
 * inflated from XML, written from that caller.
 */
public class CustomRecyclerView extends RecyclerView {

  public CustomRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
