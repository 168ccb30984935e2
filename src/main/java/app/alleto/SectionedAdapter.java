/*
 * A RecyclerView adapter that lays out rows in a fixed order. First comes one item row per element
 * of items (view type 1, JalvedorViewHolder). An optional footer row follows right after them
 * (type 3). When showExtra is set, one system bet row follows for each entry in
 * JalvedorStakeState.getSelections() (type 2, SystemBetViewHolder). getItemCount, getItemViewType
 * and onBindViewHolder must agree on this order, so showFooter, showExtra and the selections
 * should change together with a notify call. Layouts and listeners are read only in
 * onCreateViewHolder, so their setters should run before rows are created.
 */
package app.alleto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.jalvedor.JalvedorSettings;
import app.jalvedor.JalvedorStakeState;
import app.sim.ItemTracker;
import app.util.ServiceLocator;

import com.elnetia.plugin.galtaNor.data.GaltaNor;

import java.util.ArrayList;
import java.util.List;

public class SectionedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public void setFooterLayoutRes(int footerLayoutRes) {
        this.footerLayoutRes = footerLayoutRes;
    }

    public void setActionListener(SystemBetViewHolder.SystemBetListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Replaced in the constructor by the caller's own list reference, so later changes to that
     * list show up in the counts and positions.
     */
    private List<T> items = new ArrayList<>();

    public void setClickListener(JalvedorViewHolder.OnItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    private JalvedorViewHolder.OnItemActionListener clickListener;
    private JalvedorViewHolder.JalvedorItemListener checkListener;
    private JalvedorViewHolder.OnEditTouchListener expandListener;
    private SystemBetViewHolder.SystemBetListener actionListener;
    private boolean showFooter;
    private int footerLayoutRes;
    private Context context;
    private LayoutInflater inflater;
    /**
     * When set, passed to every new item row as its exclude filter; left null, item rows get none.
     */
    private ItemTracker tracker = null;

    public void setCheckListener(JalvedorViewHolder.JalvedorItemListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setExpandListener(JalvedorViewHolder.OnEditTouchListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    private boolean showExtra;

    public void setShowFooter(boolean footerEnabled) {
        // The footer shows only if the caller enables it and JalvedorSettings does not hide it. The
        // setting is read here, so a later change takes effect only on the next call.
        this.showFooter = footerEnabled && !JalvedorSettings.isFooterHidden();
    }

    public void setTracker(ItemTracker t) {
        this.tracker = t;
    }

    /**
     * Only showExtra is set here; showFooter starts false until setShowFooter is called, and the
     * layout resources start at 0 until their setters run.
     */
    public SectionedAdapter(Context context, List<T> list, boolean showExtra, GaltaNor galtaNor) {
        this.items = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.galtaNor = galtaNor;
        setShowExtra(showExtra);
    }


    @Override
    public int getItemCount() {
        int c;
        if (showExtra) {
            if (showFooter) {
                // The number of system bet rows comes from JalvedorStakeState selections, not from
                // items.
                c = items.size() + 1 + JalvedorStakeState.getSelections().size();
            } else {
                c = items.size() + JalvedorStakeState.getSelections().size();
            }
        } else {
            // Like the branch above, this uses the footer state fixed by the last setShowFooter
            // call.
            if (showFooter) {
                c = items.size() + 1;
            } else {
                c = items.size();
            }
        }
        return c;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions run items, then footer, then system bets. Example with 3 items, footer and
        // extra on: positions 0 to 2 give 1, position 3 gives 3, position 4 and on give 2. With
        // extra off, getItemCount stops after the footer, so the final return 1 only covers item
        // positions.
        if (showExtra && position >= items.size()) {
            if (showFooter && position == items.size()) {
                return 3;
            }
            return 2;
        } else {
            if (showFooter && position == items.size()) {
                return 3;
            }
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder classes are checked instead of view types, so each holder is routed by the kind
        // created in onCreateViewHolder.
        if (holder instanceof SystemBetViewHolder) {
            // system bet rows come after the items and the optional footer
            int systemPosition;
            if (showFooter) {
                // Example: 3 items with the footer on, position 5 gives system index 5 - 3 - 1 =
                // 1, the second selection.
                systemPosition = position - items.size() - 1;
            } else {
                systemPosition = position - items.size();
            }
            ((SystemBetViewHolder)holder).bind((SystemBetViewHolder)holder,systemPosition);
        } else if (holder instanceof FooterViewHolder) {
            // the footer has nothing to bind
        } else if (holder instanceof JalvedorViewHolder) {
            ((JalvedorViewHolder)holder).bind((JalvedorViewHolder) holder,position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // itemLayoutRes must be set through setItemLayoutRes before the first item row is
                // created. Listeners are attached only when non-null, so unset ones leave the
                // holder's own defaults.
                JalvedorViewHolder item = new JalvedorViewHolder(context, inflater.inflate(itemLayoutRes, parent, false));
                if (clickListener != null) {
                    item.setItemActionListener(clickListener);
                }
                if (checkListener != null) {
                    item.setListener(checkListener);
                }

                if (expandListener != null) {
                    item.setTouchListener(expandListener);
                }

                if (tracker != null) {
                    item.setExcludeFilter(tracker);
                }

                return item;
            case 2:
                // Each system bet row gets the same galtaNor given to the constructor and the
                // layout from setExtraLayoutRes.
                SystemBetViewHolder item1 = new SystemBetViewHolder(context, inflater.inflate(extraLayoutRes, parent, false),galtaNor);
                if (actionListener != null) {
                    item1.setListener(actionListener);
                }
                return item1;
            case 3:
                return new FooterViewHolder(inflater.inflate(footerLayoutRes, parent, false));
        }
        // Types outside 1 to 3 are never produced by getItemViewType; any such type is written to
        // the crash log and null is returned.
        ServiceLocator.getReportHelperService().logCrash("ViewAdapter viewHolder return null,type:"+viewType);
        return null;
    }

    private int extraLayoutRes;
    private int itemLayoutRes;
    /**
     * Fixed at construction and shared by every system bet row.
     */
    private final GaltaNor galtaNor;

    public void setItemLayoutRes(int newLayoutRes) {
        this.itemLayoutRes = newLayoutRes;
    }

    public void setExtraLayoutRes(int layoutRes) {
        this.extraLayoutRes = layoutRes;
    }

    public boolean getShowExtra() {
        return showExtra;
    }

    public boolean getShowFooter() {
        return showFooter;
    }
}
