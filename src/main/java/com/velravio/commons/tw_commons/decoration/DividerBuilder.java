/*
 * Collects the right and bottom sides and builds a Divider from them. Left and top are always the
 * shared empty side, so a built Divider can only show right and bottom lines.
 */
package com.velravio.commons.tw_commons.decoration;

/**
 * Builds a {@link Divider}; a side that is not set is not drawn and takes no space.
 */
public class DividerBuilder {

    /**
     * One undrawn, zero-sized side shared by every builder; SideLine has only final fields, so
     * sharing it cannot leak changes.
     */
    private static final Divider.SideLine NONE = new Divider.SideLine(false, 0, 0f, 0f, 0f);

    private Divider.SideLine rightSideLine = NONE;
    private Divider.SideLine bottomSideLine = NONE;

    public DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        rightSideLine = new Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Divider create() {
        return new Divider(NONE, NONE, rightSideLine, bottomSideLine);
    }
}
