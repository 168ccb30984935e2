/*
 * Mutable display state for one market: a code, a count, a title and subtitle, an expanded flag,
 * and outcome UI data keyed by integer id. Every field is null, zero or false until its setter
 * runs.
 */
package jalvedor;

import java.util.Map;

public final class MarketState {
    private String code;
    private int count;
    private boolean expanded;
    private String title;
    private Map<Integer, FlexUiData> outcomesById;
    private String subtitle;

    public final int getCount() {
        return this.count;
    }

    public final Map<Integer, FlexUiData> getOutcomes() {
        return this.outcomesById;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Keeps the caller's map itself, so getOutcomes returns that same map and edits on either side
     * are shared.
     */
    public final void setOutcomes(Map<Integer, FlexUiData> map) {
        this.outcomesById = map;
    }

    public final String getTitle() {
        return this.title;
    }
}
