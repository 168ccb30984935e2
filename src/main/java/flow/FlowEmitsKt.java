/*
 * Emits one of three PostCydaNexAction values into a coroutine FlowCollector using the Kotlin
 * continuation-passing calling form. Each method takes the caller's Continuation and returns
 * either the suspension marker or Unit.
 */
package flow;

import app.albevik.BvnParam;
import app.albevik.TradeResult;
import app.payment.verify.PostCydaNexAction;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FlowEmitsKt {
    public static final Object emitFirstEvent(FlowCollector<PostCydaNexAction> collector, Continuation<? super Unit> continuation) {
        Object emit = collector.emit(PostCydaNexAction.Dismiss.INSTANCE, continuation);
        // If emit suspended, the marker is passed up so the caller suspends too; otherwise the
        // emit finished at once and Unit is returned.
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }

    public static final Object emitSecondEvent(FlowCollector<PostCydaNexAction> collector, Continuation<? super Unit> continuation) {
        Object emit = collector.emit(PostCydaNexAction.Skip.INSTANCE, continuation);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }

    public static final Object emitWithPayload(FlowCollector<PostCydaNexAction> collector, BvnParam bvnParam, Continuation<? super TradeResult> bvnContinuation, Continuation<? super Unit> continuation) {
        // bvnContinuation is stored in the action, not used for this emit; only continuation
        // controls whether this call suspends.
        Object emit = collector.emit(new PostCydaNexAction.VerifyBvn(bvnParam, bvnContinuation), continuation);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }
}
