/*
 * Declares a gesture handler with four parts. The first is a suspending wait that runs a block
 * mapping a fling velocity to a new velocity. The second is a detection step that takes a delta,
 * an integer source and a position transform and returns a long. The handler also exposes layout
 * coordinates and an enabled flag.
 */
package ui2;

import geometry.Position;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import units.FlingVelocity;

public interface GestureHandler {
    Object awaitGesture(long value, Function2<? super FlingVelocity, ? super Continuation<? super FlingVelocity>, ? extends Object> block, Continuation<? super Unit> continuation);

    long detectGesture(long delta, int source, Function1<? super Position, Position> transform);

    layout.Coordinates getCoordinates();

    boolean isEnabled();
}
