/*
 * Holds an immutable rectangle as four double edges, set once in the constructor and read back
 * through getters. Nothing checks that left is at most right or top at most bottom, so callers
 * must pass edges that are already consistent.
 */
package com.elnetia.android.basepay;

public final class Bounds {
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public final double getTop() {
        return this.top;
    }

    public final double getBottom() {
        return this.bottom;
    }

    public final double getLeft() {
        return this.left;
    }

    public final double getRight() {
        return this.right;
    }

    public Bounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
