/*
 * Names the ways favorites can be grouped; toString gives the lowercase label, not the constant
 * name.
 */
package app.favorites;

public enum FavoriteGroupType {
    NONE("none"),
    CATEGORY("category"),
    LEAGUE("league");

    private String label;

    private FavoriteGroupType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
