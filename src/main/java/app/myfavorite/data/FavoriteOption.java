/*
 * Holds one selectable option row: title, subtitle, icon URL, position and selected flag. The
 * constructor does not set the listener, which stays null until a caller assigns it.
 */
package app.myfavorite.data;

public class FavoriteOption {

    public String title;

    public String subtitle;

    public String iconUrl;

    public int position;

    public boolean selected;

    public OnOptionSelectListener listener;

    public interface OnOptionSelectListener {
        void onOptionSelected(int pos, FavoriteOption option);
    }

    public FavoriteOption(String title, String subtitle, String iconUrl, int position, boolean selected) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.position = position;
        this.selected = selected;
    }
}
