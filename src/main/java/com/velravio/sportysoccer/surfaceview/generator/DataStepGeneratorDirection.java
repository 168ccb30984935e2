package com.velravio.sportysoccer.surfaceview.generator;

/**
 * Picks an axis's next direction from the current one and whether the far or the near edge was
 * reached.
 */
public interface DataStepGeneratorDirection {
    int getNextDirection(int currDir, boolean reachFarEdge, boolean reachMinEdge);
}
