/*
 * Row for one choosable option, holding its display name, level type and id. It always reports the
 * event view type, so EventViewHolder renders it.
 */
package resultoptions;

import items.ListItem;

public class OptionItem extends ListItem {

    public  String name;
    public int type;
    public String id;

    public OptionItem(){

    }

    @Override
    public int getViewType() {
        return ResultOptionAdapter.VIEW_TYPE_EVENT;
    }
}
