package com.fendetix.sectionedrecyclerview.lib;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the sections added to it one after the other in a single RecyclerView adapter: each
 * section's header (when enabled), then its items. The sections' changes reach the adapter through
 * the EventActionListener; a SectionHeaderLayout keeps the header of the first visible section
 * above the list.
 */
public class SectionDataManager implements EventActionListener {
  private final List<SectionAdapterWrapper> sections = new ArrayList<>();
  private final Adapter adapter = new Adapter();
  private SectionManager sectionManager;

  /**
   * Adds a section after the others.
   * @param sectionAdapter the section's adapter.
   * @param sectionType the type the section is known by.
   */
  public void addSection(SectionAdapter sectionAdapter, short sectionType) {
    SectionAdapterWrapper wrapper = new SectionAdapterWrapper(sectionAdapter, sectionType);
    wrapper.setPosition(sections.size());
    wrapper.attachListener(this);
    sections.add(wrapper);
    onSectionChanged(sections.size() - 1);
  }

  /**
   * The adapter to set on the RecyclerView.
   */
  public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
    return adapter;
  }

  SectionManager attachHeaderCallback(SectionHeaderCallback callback) {
    sectionManager = new SectionManager(callback);
    return sectionManager;
  }

  /** Adapter position of the section's first row (its header when enabled). */
  private int sectionStart(int section) {
    int start = 0;
    for (int i = 0; i < section; i++) {
      start += sectionSize(sections.get(i));
    }
    return start;
  }

  private static int sectionSize(SectionAdapterWrapper wrapper) {
    return wrapper.getHeaderCount() + wrapper.getItemCount();
  }

  /** The section holding the adapter position, or -1. */
  private int sectionAt(int position) {
    for (int i = 0, start = 0; i < sections.size(); i++) {
      start += sectionSize(sections.get(i));
      if (position < start) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void onSectionChanged(int section) {
    adapter.notifyDataSetChanged();
    if (sectionManager != null) {
      sectionManager.callback.onSectionChanged();
    }
  }

  @Override
  public void onItemInserted(int section, int localPosition) {
    adapter.notifyItemInserted(sectionStart(section) + sections.get(section).getHeaderCount() + localPosition);
  }

  @Override
  public void onItemChanged(int section, int localPosition) {
    adapter.notifyItemChanged(sectionStart(section) + sections.get(section).getHeaderCount() + localPosition);
  }

  @Override
  public void onItemRemoved(int section, int localPosition) {
    adapter.notifyItemRemoved(sectionStart(section) + sections.get(section).getHeaderCount() + localPosition);
  }

  @Override
  public void onHeaderChanged(int section) {
    if (sections.get(section).isHeaderEnabled()) {
      adapter.notifyItemChanged(sectionStart(section));
    }
    if (sectionManager != null && sectionManager.shownSection == section) {
      sectionManager.shownSection = -1;
      sectionManager.updateHeader();
    }
  }

  @Override
  public void onHeaderEnabledChanged(int section, boolean enabled) {
    onSectionChanged(section);
  }

  /** Holds a section's header or item holder in the RecyclerView. */
  private static final class Holder extends RecyclerView.ViewHolder {
    final ItemAdapter.ViewHolderBase base;

    Holder(ItemAdapter.ViewHolderBase base) {
      super(base.itemView);
      this.base = base;
    }
  }

  /** Header rows have the type -(section + 1), items (section << 16) | their item type. */
  private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
      return sectionStart(sections.size());
    }

    @Override
    public int getItemViewType(int position) {
      int section = sectionAt(position);
      SectionAdapterWrapper wrapper = sections.get(section);
      int local = position - sectionStart(section) - wrapper.getHeaderCount();
      return local < 0 ? -(section + 1) : (section << 16) | (wrapper.getItemType(local) & 0xFFFF);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (viewType < 0) {
        ItemAdapter.HeaderViewHolder header = sections.get(-viewType - 1).createHeader(parent);
        header.headerState = new viewstate.HeaderState();
        return new Holder(header);
      }
      ItemAdapter.ItemViewHolder item = sections.get(viewType >> 16).createItem(parent, (short) (viewType & 0xFFFF));
      item.viewState = new viewstate.ViewState();
      return new Holder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      int section = sectionAt(position);
      SectionAdapterWrapper wrapper = sections.get(section);
      int local = position - sectionStart(section) - wrapper.getHeaderCount();
      ItemAdapter.ViewHolderBase base = ((Holder) holder).base;
      if (local < 0) {
        ((ItemAdapter.HeaderViewHolder) base).headerState.section = section;
        wrapper.bindHeader((ItemAdapter.HeaderViewHolder) base);
      } else {
        base.viewState.section = section;
        base.viewState.position = local;
        wrapper.bindItem((ItemAdapter.ItemViewHolder) base, local);
      }
    }
  }

  /**
   * Keeps the header of the section at the top of the list shown in the SectionHeaderLayout,
   * pushed up by the next section's first row.
   */
  final class SectionManager {
    private final SectionHeaderCallback callback;
    private int shownSection = -1;

    SectionManager(SectionHeaderCallback callback) {
      this.callback = callback;
    }

    void updateHeader() {
      int first = callback.getFirstVisiblePosition();
      int section = first == RecyclerView.NO_POSITION ? -1 : sectionAt(first);
      if (section < 0 || !sections.get(section).isHeaderEnabled()) {
        if (shownSection >= 0) {
          callback.onHeaderRemoved();
        }
        shownSection = -1;
        return;
      }
      int next = sectionStart(section + 1);
      if (section == shownSection) {
        callback.updateHeaderOffset(next);
        return;
      }
      shownSection = section;
      ItemAdapter.HeaderViewHolder header = sections.get(section).createHeader(callback.getHeaderContainer());
      header.headerState = new viewstate.HeaderState();
      header.headerState.section = section;
      sections.get(section).bindHeader(header);
      callback.showHeader(header.itemView, next);
    }

    void release() {
      shownSection = -1;
      if (sectionManager == this) {
        sectionManager = null;
      }
    }
  }
}
