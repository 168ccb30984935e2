/*
 * Callback interface that receives the QuickAddStakeItem passed to each item click.
 */
package alvilio;

import com.elnetia.plugin.myfavorite.widget.item.QuickAddStakeItem;

public interface QuickAddStakeItemListener {
    void onItemClick(QuickAddStakeItem item);
}
