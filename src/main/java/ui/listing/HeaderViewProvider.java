/*
 * Supplies, per adapter position, a group name and the View that ViewHeaderDecoration draws as
 * that group's header.
 */
package ui.listing;

import android.view.View;

public interface HeaderViewProvider {
    View getHeaderView(int position);
    String getGroupName(int position);
}
