/*
 * Pins the current section's header above a RecyclerView by adding the header view as an extra
 * child of this RelativeLayout. After attach, every scroll and content change asks the section
 * manager to update the header. The manager answers through the callback, which swaps the header
 * view and shifts it up by a translation taken from the top of the list view at a given position.
 * Changes run on posted runnables and one-shot pre-draw listeners, so heights and positions are
 * measured.
 */
package com.fendetix.sectionedrecyclerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SectionHeaderLayout extends RelativeLayout {
  private RecyclerView recyclerView;
  private SectionDataManager.SectionManager sectionManager;

  private SectionHeaderCallback callback = new SectionHeaderCallback() {
    @Override
    public void onSectionChanged() {
      onContentChanged();
    }

    @Override
    public void onHeaderRemoved() {
      // The count is checked again inside the runnable because other posted work may remove or
      // replace the header before it runs; child 0 is never removed.
      if (getChildCount() > 1) {
        post(new Runnable() {
          @Override
          public void run() {
            if (getChildCount() > 1) {
              removeViewAt(1);
            }
          }
        });
      }
    }

    @Override
    public ViewGroup getHeaderContainer() {
      return SectionHeaderLayout.this;
    }

    @Override
    public void showHeader(final View header, final int position) {
      LayoutParams layoutParams = new LayoutParams(header.getLayoutParams());
      layoutParams.addRule(RelativeLayout.ALIGN_TOP);
      header.setLayoutParams(layoutParams);
      // Translation waits for the next pre-draw so that header.getHeight() is measured rather than
      // 0.
      runOnNextPreDraw(header, new Runnable() {
        @Override
        public void run() {
          header.setTranslationY(computeTranslation(header.getHeight(), position));
          header.requestLayout();
        }
      });

      // Replaces whatever is at child index 1 with the new header, so one header view is shown and
      // it ends up as the last child, which updateHeaderOffset relies on.
      post(new Runnable() {
        @Override
        public void run() {
          if (getChildCount() > 1) {
            removeViewAt(1);
          }
          addView(header);
        }
      });
    }

    @Override
    public void updateHeaderOffset(final int position) {
      if (getChildCount() > 1) {
        final View header = getChildAt(getChildCount() - 1);
        runOnNextPreDraw(header, new Runnable() {
          @Override
          public void run() {
            header.setTranslationY(computeTranslation(header.getHeight(), position));
            header.requestLayout();
          }
        });
      }
    }

    @Override
    public int getFirstVisiblePosition() {
      // Requires a LinearLayoutManager; any other layout manager makes this cast fail.
      return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
  };

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Every scroll, in either direction, re-evaluates the header.
      sectionManager.updateHeader();
    }
  };

  public SectionHeaderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SectionHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // Pushes the header up while the view at the given position is shorter than the header.
  private int computeTranslation(int headerHeight, int headerPosition) {
    if (recyclerView == null) {
      return 0;
    }

    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return 0;
    }
    View view = layoutManager.findViewByPosition(headerPosition);
    if (view == null) {
      return 0;
    }
    // Example: a header 60 px tall over a view whose top is at 20 gives 40, so the header moves up
    // 40 px; with the top at 80 the value is -20 and the translation stays 0.
    int emptyHeaderHeight = headerHeight - view.getTop();
    int translation = 0;
    if (emptyHeaderHeight > 0) {
      translation = -emptyHeaderHeight;
    }
    return translation;
  }

  private void onContentChanged() {
    // Waits for the next pre-draw so the list has laid out the changed data before the header is
    // chosen.
    runOnNextPreDraw(recyclerView, () -> refreshHeader());
  }

  private void refreshHeader() {
    if (sectionManager != null) {
      sectionManager.updateHeader();
    }
  }

  private static void runOnNextPreDraw(final View view, final Runnable runnable) {
    ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The listener removes itself before running so the runnable fires once; returning true
        // lets that frame draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        runnable.run();
        return true;
      }
    };
    view.getViewTreeObserver().addOnPreDrawListener(listener);
  }

  /**
   * Attaches this layout to a data manager and its recycler view.
   * @param target - recycler view that holds the data whose sections are handled by this layout.
   * @param sectionDataManager - the data manager of the recycler view.
   */
  public void attach(RecyclerView target, SectionDataManager sectionDataManager) {
    this.recyclerView = target;
    // The callback is registered before the scroll listener, and updateHeader runs at once so a
    // header shows without waiting for a scroll.
    this.sectionManager = sectionDataManager.attachHeaderCallback(callback);
    target.addOnScrollListener(scrollListener);
    sectionManager.updateHeader();
  }

  /**
   * Detaches this layout from recycler view.
   * To attach layout again after the detachment, call the {@link #attach(RecyclerView, SectionDataManager)}.
   */
  public void detach() {
    if (!isAttached()) {
      throw new RuntimeException("SectionHeaderLayout hasn't been attached to any RecyclerView and SectionDataManager.");
    }

    // Order: stop scroll updates, release the manager, take the header view out, then clear both
    // fields so isAttached turns false and attach may be called again.
    recyclerView.removeOnScrollListener(scrollListener);
    sectionManager.release();
    callback.onHeaderRemoved();
    recyclerView = null;
    sectionManager = null;
  }

  /**
   * Checks whether this layout currently attached or not.
   * @return - true if layout attached to some recycler view false otherwise.
   */
  public boolean isAttached() {
    return sectionManager != null;
  }
}
