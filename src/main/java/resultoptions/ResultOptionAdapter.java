/*
 * Drives a three-level results filter picker in a RecyclerView: title rows for sport, category and
 * tournament, each of which expands to show its option rows directly beneath it. Tapping a title
 * collapses any other open title before opening it, so at most one title's children sit in the
 * list at once. Tapping an option writes its id and name into the adapter's filter copy, clears
 * the lower levels when a higher one changes, collapses the title and hands the filter to the
 * OptionSelectListener. Both holders read and mutate the shared items list and filter through the
 * adapter's static accessors.
 */
package resultoptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DrawableTint;
import app.util.ServiceLocator;

import com.elnetia.android.gp.R;

import items.ListItem;

import java.util.List;

public class ResultOptionAdapter extends RecyclerView.Adapter<ResultOptionAdapter.BaseViewHolder2> {
    /**
     * View type ids returned by each ListItem's getViewType(); onCreateViewHolder builds holders
     * only for title and event rows.
     */
    static final int VIEW_TYPE_TITLE = 0;
    static final int VIEW_TYPE_EVENT = 1;
    static final int VIEW_TYPE_RESULT_ITEM = 6;

    /**
     * Rows in display order. Titles start at indices 0, 1 and 2, and an open title's children
     * follow it. When title 0 is open, the other titles are the last two rows; when title 1 is
     * open, title 2 is the last row. The list passed in is stored, not copied, so inserts and
     * removals also change the caller's list.
     */
    private List<ListItem> items;
    private Context context;
    private OptionSelectListener listener;
    /**
     * Set from filter.clone(), so option taps edit this object rather than the caller's; this is
     * the instance handed to the listener.
     */
    private ResultsFilter filter;

    public ResultOptionAdapter(Context context, List<ListItem> items, ResultsFilter filter) {
        this.items = items;
        this.context = context;
        this.filter = (ResultsFilter) filter.clone();
    }

    // Sports and categories are listed per sport, tournaments per country.
    private List<OptionItem> childItems(TitleItem titleItem) {
        // A title type outside 0 to 2 leaves this null, which both callers count as zero children.
        List<OptionItem> results = null;
        switch (titleItem.type) {
            case 0:
                results = titleItem.getChildren(filter.sportId);
                break;
            case 1:
                results = titleItem.getChildren(filter.sportId);
                break;
            case 2:
                results = titleItem.getChildren(filter.countryId);
                break;
        }
        return results;
    }

    /**
     * Static forwarders that let the inner view holders reach this adapter's method and fields
     * through ResultOptionAdapter.this.
     */
    private static List<OptionItem> childrenOf(ResultOptionAdapter resultOptionAdapter, TitleItem titleItem) {
        return resultOptionAdapter.childItems(titleItem);
    }

    private static Context getContext(ResultOptionAdapter resultOptionAdapter) {
        return resultOptionAdapter.context;
    }

    private static List<ListItem> getItems(ResultOptionAdapter resultOptionAdapter) {
        return resultOptionAdapter.items;
    }

    private static OptionSelectListener getListener(ResultOptionAdapter resultOptionAdapter) {
        return resultOptionAdapter.listener;
    }

    private static ResultsFilter getFilter(ResultOptionAdapter resultOptionAdapter) {
        return resultOptionAdapter.filter;
    }

    /**
     * With expanded false this only collapses the open title; the title click uses it to close
     * another level before opening its own.
     */
    private static void refreshSelection(ResultOptionAdapter resultOptionAdapter, boolean expanded) {
        resultOptionAdapter.resetTitles(expanded);
    }

    /**
     * Collapses whichever single title is open, checking 0, then 1, then 2, and returning after
     * the first open one. With expanded true it also restores all three default title texts.
     * Titles 1 and 2 are addressed from the end of the list when an earlier title's children sit
     * in front of them. Example: title 0 open with 4 children gives 7 rows, so titles 1 and 2 are
     * at 5 and 6.
     */
    private void resetTitles(boolean expanded) {
        TitleItem titleItem0 = (TitleItem) items.get(0);
        if (expanded && titleItem0.expanded) {
            titleItem0.title = context.getString(R.string.common_sports__football);
            ((TitleItem) items.get(items.size() - 2)).title = context.getString(R.string.common_functions__select_category);
            ((TitleItem) items.get(items.size() - 1)).title = context.getString(R.string.common_functions__select_tournament);
            notifyItemChanged(0);
            notifyItemChanged(items.size() - 2);
            notifyItemChanged(items.size() - 1);
        }
        if (titleItem0.expanded) {
            collapse(titleItem0, 0);
            return;
        }

        TitleItem titleItem1 = (TitleItem) items.get(1);
        if (expanded && titleItem1.expanded) {
            titleItem0.title = context.getString(R.string.common_sports__football);
            titleItem1.title = context.getString(R.string.common_functions__select_category);
            ((TitleItem) items.get(items.size() - 1)).title = context.getString(R.string.common_functions__select_tournament);
            notifyItemChanged(0);
            notifyItemChanged(1);
            notifyItemChanged(items.size() - 1);
        }
        if (titleItem1.expanded) {
            collapse(titleItem1, 1);
            return;
        }

        TitleItem titleItem2 = (TitleItem) items.get(2);
        // Reached only when titles 0 and 1 are closed, so all three titles are at their base
        // positions 0, 1 and 2.
        if (expanded) {
            titleItem0.title = context.getString(R.string.common_sports__football);
            titleItem1.title = context.getString(R.string.common_functions__select_category);
            titleItem2.title = context.getString(R.string.common_functions__select_tournament);
            notifyItemChanged(0);
            notifyItemChanged(1);
            notifyItemChanged(2);
        }
        if (titleItem2.expanded) {
            collapse(titleItem2, 2);
        }
    }

    /**
     * Restores the default picker state. Titles get their default texts and close. The filter then
     * goes back to sport id sr:sport:1 with no country or tournament and the all-countries and
     * all-leagues labels, and the listener is told.
     */
    void resetFilter() {
        resetTitles(true);
        if (filter != null) {
            filter.sportId = "sr:sport:1";
            filter.sportName = context.getString(R.string.common_sports__football);
            filter.countryId = null;
            filter.countryName = context.getString(R.string.live_result__all_countries);
            filter.tournamentId = null;
            filter.tournamentName = context.getString(R.string.live_result__all_leagues);
            if (listener != null) {
                listener.onOptionSelected(filter);
            }
        }
    }

    /**
     * Removes the title's inserted children, counted from the current childItems result, then
     * marks the title closed and rebinds it so the arrow and empty message update. Each removal
     * takes the row at start + 1, so later rows shift up. With start 1 and 3 children, index 2 is
     * removed three times and title 2 ends at index 2.
     */
    private void collapse(TitleItem titleItem, int start) {
        if (!(items.get(start) instanceof TitleItem)) return;
        List<OptionItem> children = childItems(titleItem);
        int count = children == null ? 0 : children.size();
        // A title opened with no children only showed the empty message, so it has no rows to
        // remove.
        if (titleItem.childrenInserted) {
            for (int i = 0; i < count; i++) {
                items.remove(start + 1);
            }
            titleItem.childrenInserted = false;
            notifyItemRangeRemoved(start + 1, count);
        }
        titleItem.expanded = false;
        titleItem.showEmpty = false;
        notifyItemChanged(start);
    }

    /**
     * Replaces the rows and the filter copy wholesale; notifyDataSetChanged is used because the
     * new list may differ in any row.
     */
    public void setItems(List<ListItem> items, ResultsFilter filter) {
        this.items = items;
        this.filter = (ResultsFilter) filter.clone();
        notifyDataSetChanged();
    }

    /**
     * May stay null; every place that notifies the listener checks for null first.
     */
    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Only title and event rows get holders. Any other view type, such as VIEW_TYPE_RESULT_ITEM,
     * is logged as a crash through the report helper and null is returned.
     */
    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                return new TitleViewHolder(inflater.inflate(R.layout.spr_results_options_title_item, parent, false));
            case VIEW_TYPE_EVENT:
                return new EventViewHolder(inflater.inflate(R.layout.spr_results_options_event_item, parent, false));
        }
        ServiceLocator.getReportHelperService().logCrash("ResultOptionRecyclerAdapter viewHolder return null,type:" + viewType);
        return null;
    }


    public interface OptionSelectListener {
        void onOptionSelected(ResultsFilter filter);
    }

    /**
     * Common base so the adapter can call bind(position) on either row type; each bind re-reads
     * items.get(position) and ignores rows of the wrong class.
     */
    public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

        abstract void bind(int position);

        public BaseViewHolder2(View itemView) {
            super(itemView);

        }
    }

    /**
     * Row for one level title. It shows the title text, an up or down arrow for its open state
     * and, when opened with no options, an empty message; clicks open or close the level.
     */
    private class TitleViewHolder extends BaseViewHolder2 implements View.OnClickListener {


        private final TextView nameView;
        private final TextView emptyView;
        /**
         * Title from the last bind; the click handlers act on it.
         */
        private TitleItem currentItem;
        private final int activeColor;
        private final int inactiveColor;
        private final int disabledColor;

        private TitleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.results_title_name);

            emptyView = (TextView) itemView.findViewById(R.id.results_no_data);
            nameView.setOnClickListener(this);
            // Active marks a level with a choice and inactive one without; disabled marks the
            // tournament level while no country is chosen.
            activeColor = ContextCompat.getColor(itemView.getContext(), R.color.brand_secondary);
            inactiveColor = ContextCompat.getColor(itemView.getContext(), R.color.text_type2_tertiary);
            disabledColor = ContextCompat.getColor(itemView.getContext(), R.color.brand_secondary_disable);
        }

        @Override
        void bind(int position) {
            if (!(items.get(position) instanceof TitleItem)) return;
            currentItem = (TitleItem) items.get(position);

            nameView.setText(currentItem.title);
            Drawable drawable;
            // The title's type is its level. Sport is always tappable; category is highlighted
            // once a country id is set; tournament is tappable only after a country is chosen and
            // is highlighted once a tournament is chosen.
            switch (currentItem.type) {
                case 0:
                    nameView.setEnabled(true);
                    nameView.setTextColor(activeColor);
                    emptyView.setText(getContext(ResultOptionAdapter.this).getString(R.string.common_feedback__no_countries_available));
                    break;
                case 1:
                    nameView.setEnabled(true);
                    nameView.setTextColor(TextUtils.isEmpty(getFilter(ResultOptionAdapter.this).countryId) ? inactiveColor : activeColor);
                    emptyView.setText(getContext(ResultOptionAdapter.this).getString(R.string.common_feedback__no_categories_available));
                    break;
                case 2:
                    boolean enabled = !TextUtils.isEmpty(getFilter(ResultOptionAdapter.this).countryId);
                    nameView.setEnabled(enabled );
                    int color = TextUtils.isEmpty(getFilter(ResultOptionAdapter.this).tournamentId) ? inactiveColor : activeColor;
                    nameView.setTextColor(enabled ? color : disabledColor);
                    emptyView.setText(getContext(ResultOptionAdapter.this).getString(R.string.common_feedback__no_leagues_available));
                    break;
            }

            // The arrow is always tinted with the inactive colour, whatever the text colour.
            int res = currentItem.expanded ? R.drawable.spr_ic_keyboard_arrow_up_black_24dp : R.drawable.spr_ic_keyboard_arrow_down_black_24dp;
            drawable = DrawableTint.tintResource(nameView.getContext(), res, inactiveColor);
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            nameView.setTag(position);

            emptyView.setVisibility(currentItem.showEmpty ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (!(v instanceof TextView)) return;
            // Opening this title first closes any other open one, keeping at most one set of
            // children in the list. Closing skips this step, since this title is the open one.
            if (!currentItem.expanded) {
                refreshSelection(ResultOptionAdapter.this, false);
            }
            // The position is read after that collapse, because removing an earlier title's
            // children moves this title up.
            onTitleClicked(getAdapterPosition());
        }

        /**
         * Opening inserts the children after the title or, when there are none, flags the empty
         * message. Closing removes as many rows as the current child list has and hides the
         * message. Either way the expanded flag flips afterwards.
         */
        private void onTitleClicked(int index) {
            List<OptionItem> children = childrenOf(ResultOptionAdapter.this, currentItem);
            if (!currentItem.expanded) {
                int count = children == null ? 0 : children.size();
                if (count == 0) {
                    currentItem.showEmpty = true;
                } else {
                    insertChildren(index, children);
                }
            } else {
                if (children != null) {
                    removeChildren(index, children.size());
                }
                currentItem.showEmpty = false;
            }
            toggleExpanded(index);
        }

        /**
         * Acts only when rows were actually inserted, so closing a title that only showed the
         * empty message removes nothing.
         */
        private void removeChildren(int position, int count) {
            if (currentItem.childrenInserted) {
                for (int i = 0; i < count; i++) {
                    getItems(ResultOptionAdapter.this).remove(position + 1);
                }
                currentItem.childrenInserted = false;
                notifyItemRangeRemoved(position + 1, count);
            }
        }

        /**
         * Flips the state and rebinds the title so the arrow and empty message follow it.
         */
        private void toggleExpanded(int position) {
            currentItem.expanded = !currentItem.expanded;
            notifyItemChanged(position);
        }

        /**
         * The childrenInserted flag keeps a repeated open from adding the same children twice; the
         * rows go directly after the title at index + 1.
         */
        private void insertChildren(int index, List<OptionItem> children) {
            if (currentItem.childrenInserted) return;
            getItems(ResultOptionAdapter.this).addAll(index + 1, children);
            currentItem.childrenInserted = true;
            notifyItemRangeInserted(index + 1, children.size());
        }
    }


    /**
     * Row for one option under an open title. It shows the option's name, highlights it when its
     * id matches the filter's id for its level, and selects it on a tap.
     */
    private class EventViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        private TextView textView;
        private final int selectedColor;
        private final int normalColor;
        private OptionItem currentItem;

        private EventViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.results_event_text);
            textView.setOnClickListener(this);

            selectedColor = ContextCompat.getColor(itemView.getContext(), R.color.brand_secondary);
            normalColor = ContextCompat.getColor(itemView.getContext(), R.color.text_type2_tertiary);
        }

        @Override
        void bind(int position) {
            if (!(items.get(position) instanceof OptionItem)) return;

            currentItem = (OptionItem) items.get(position);
            textView.setText(currentItem.name);
            // The option's type names its level: 0 is compared with sportId, 1 with countryId and
            // 2 with tournamentId.
            switch (currentItem.type) {
                case 0:
                    textView.setTextColor(TextUtils.equals(currentItem.id, getFilter(ResultOptionAdapter.this).sportId) ? selectedColor : normalColor);
                    break;
                case 1:
                    textView.setTextColor(TextUtils.equals(currentItem.id, getFilter(ResultOptionAdapter.this).countryId) ? selectedColor : normalColor);
                    break;
                case 2:
                    textView.setTextColor(TextUtils.equals(currentItem.id, getFilter(ResultOptionAdapter.this).tournamentId) ? selectedColor : normalColor);
                    break;
            }

        }

        @Override
        public void onClick(View v) {
            if (!(v instanceof TextView)) return;

            // The option's type doubles as its title's list index. This holds because only its own
            // title is open, so no children sit before it. For example, a type 1 option lives
            // under title 1 at index 1, with title 0 closed at index 0.
            ListItem listItem = getItems(ResultOptionAdapter.this).get(currentItem.type);
            if (listItem instanceof TitleItem) {
                TitleItem titleItem = (TitleItem) listItem;
                // The title now shows the chosen option's name, even when the same option is
                // tapped again.
                titleItem.title = currentItem.name;
                titleItem.selectedId = currentItem.id;
                switch (currentItem.type) {
                    case 0:
                        // A new sport invalidates the country and tournament, so their ids and
                        // names are cleared and titles 1 and 2 get back their prompt texts. Those
                        // titles are the last two rows here because title 0's children sit in
                        // front of them.
                        if (!TextUtils.equals(getFilter(ResultOptionAdapter.this).sportId, currentItem.id)) {
                            getFilter(ResultOptionAdapter.this).sportId = currentItem.id;
                            getFilter(ResultOptionAdapter.this).countryId = null;
                            getFilter(ResultOptionAdapter.this).tournamentId = null;

                            getFilter(ResultOptionAdapter.this).sportName = currentItem.name;
                            getFilter(ResultOptionAdapter.this).countryName = null;
                            getFilter(ResultOptionAdapter.this).tournamentName = null;

                            TitleItem categoryItem = (TitleItem) getItems(ResultOptionAdapter.this).get(getItems(ResultOptionAdapter.this).size() - 2);
                            categoryItem.title = getContext(ResultOptionAdapter.this).getString(R.string.common_functions__select_category);
                            categoryItem.selectedId = null;
                            TitleItem tournamentItem = (TitleItem) getItems(ResultOptionAdapter.this).get(getItems(ResultOptionAdapter.this).size() - 1);
                            tournamentItem.selectedId = null;
                            tournamentItem.title = getContext(ResultOptionAdapter.this).getString(R.string.common_functions__select_tournament);
                            notifyItemChanged(getItems(ResultOptionAdapter.this).size() - 2);
                            notifyItemChanged(getItems(ResultOptionAdapter.this).size() - 1);
                        }
                        break;
                    case 1:
                        // A new country clears only the tournament; title 2 is the last row while
                        // title 1's children precede it.
                        if (!TextUtils.equals(getFilter(ResultOptionAdapter.this).countryId, currentItem.id)) {
                            getFilter(ResultOptionAdapter.this).countryId = currentItem.id;
                            getFilter(ResultOptionAdapter.this).tournamentId = null;

                            getFilter(ResultOptionAdapter.this).countryName = currentItem.name;
                            getFilter(ResultOptionAdapter.this).tournamentName = null;

                            TitleItem tournamentItem = (TitleItem) getItems(ResultOptionAdapter.this).get(getItems(ResultOptionAdapter.this).size() - 1);
                            tournamentItem.title = getContext(ResultOptionAdapter.this).getString(R.string.common_functions__select_tournament);
                            tournamentItem.selectedId = null;
                            notifyItemChanged(getItems(ResultOptionAdapter.this).size() - 1);
                        }
                        break;
                    case 2:
                        // The tournament is the lowest level, so nothing below it needs clearing.
                        getFilter(ResultOptionAdapter.this).tournamentId = currentItem.id;
                        getFilter(ResultOptionAdapter.this).tournamentName = currentItem.name;

                        break;
                }

                // Closes the title whose option was tapped, which is always the open one.
                toggle(titleItem, currentItem.type);
            }

            // The listener gets the filter on every tap, even when the chosen id was already
            // selected.
            if (getListener(ResultOptionAdapter.this) != null) {
                getListener(ResultOptionAdapter.this).onOptionSelected(getFilter(ResultOptionAdapter.this));
            }
        }

        /**
         * Removes the open title's children, flips its expanded flag to closed and rebinds it.
         * Example: title 1 with 4 children gives 7 rows, so count is 4 and index 2 is removed four
         * times.
         */
        private void toggle(TitleItem titleItem, int index) {
            if (getItems(ResultOptionAdapter.this).get(index) instanceof TitleItem) {
                // Only this title is open, so every row beyond the three titles is one of the
                // children it inserted, even if the filter id has changed since it opened.
                int count = getItems(ResultOptionAdapter.this).size() - 3;
                if (titleItem.childrenInserted) {
                    for (int i = 0; i < count; i++) {
                        getItems(ResultOptionAdapter.this).remove(index + 1);
                    }
                    titleItem.childrenInserted = false;
                    notifyItemRangeRemoved(index + 1, count);
                }
            }
            titleItem.expanded = !titleItem.expanded;

            notifyItemChanged(index);
        }
    }
}
