/*
 * Describes how one list item's four sides are outlined. A Divider is just four immutable SideLine
 * values (left, top, right and bottom), each saying whether that side is drawn and with what
 * colour, width and end paddings. Nothing here draws or converts units; the values are only
 * carried to the code that reads them.
 */
package com.velravio.commons.tw_commons.decoration;

/**
 * The four side lines drawn around one item by {@link BaseDividerItemDecoration}; build one with
 * {@link DividerBuilder}.
 */
public class Divider {

    /**
     * Each side is reachable both as a public final field and through its getter, and both give
     * the same object.
     */
    public final SideLine leftSideLine;
    public final SideLine topSideLine;
    public final SideLine rightSideLine;
    public final SideLine bottomSideLine;

    /**
     * Package-private, so code outside this package gets a Divider only through
     * DividerBuilder.create().
     */
    Divider(SideLine leftSideLine, SideLine topSideLine, SideLine rightSideLine, SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    public SideLine getLeftSideLine() {
        return leftSideLine;
    }

    public SideLine getTopSideLine() {
        return topSideLine;
    }

    public SideLine getRightSideLine() {
        return rightSideLine;
    }

    public SideLine getBottomSideLine() {
        return bottomSideLine;
    }

    /** One side: whether it is drawn, its colour, width and the paddings at its two ends, in dp. */
    public static class SideLine {
        private final boolean isHave;
        private final int color;
        /**
         * All three lengths are in dp, not pixels, so the reader must convert them for the screen
         * density before drawing.
         */
        private final float widthDp;
        private final float startPaddingDp;
        private final float endPaddingDp;

        public SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }

        public boolean isHave() {
            return isHave;
        }

        public int getColor() {
            return color;
        }

        public float getWidthDp() {
            return widthDp;
        }

        public float getStartPaddingDp() {
            return startPaddingDp;
        }

        public float getEndPaddingDp() {
            return endPaddingDp;
        }
    }
}
