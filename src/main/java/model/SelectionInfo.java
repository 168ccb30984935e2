/*
 * Holds one selectable item: id, code, title, subtitle and an enabled flag, all set in the
 * constructor and exposed through getters only.
 */
package model;

public class SelectionInfo {

    private String id;
    private String code;
    private String title;
    private String subtitle;
    private boolean enabled;

    /**
     * The arguments run id, title, subtitle, code, enabled, which differs from the field order, so
     * swapped strings still compile.
     */
    public SelectionInfo(String id, String title, String subtitle, String code, boolean enabled) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
