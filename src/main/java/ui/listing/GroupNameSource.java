/*
 * Supplies a group name per adapter position; TextHeaderDecoration groups rows and labels headers
 * with it.
 */
package ui.listing;

public interface GroupNameSource {
    String getGroupName(int position);
}
