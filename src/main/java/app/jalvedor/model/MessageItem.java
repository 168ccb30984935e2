/*
 * A bet list row of type 4 carrying a message's code, texts, icon, action and dismissible flag.
 */
package app.jalvedor.model;

import app.order.BetItem;

public class MessageItem extends BetItem {
    public String code;
    public boolean dismissible;
    public String title, icon, body, action;

    @Override
    public int getItemType() {
        return 4;
    }
}
