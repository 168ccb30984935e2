/*
 * Runs a one-shot countdown that invokes a callback after a fixed span of elapsed real time,
 * suspending it while an androidx Lifecycle is paused. start records the lifecycle, builds a Task
 * that fixes its deadline at construction, registers the Task as an observer and starts it. On
 * each resume the Task rebuilds its inner timer from the time still left. cancel stops the current
 * Task and unregisters it.
 */
package com.elnetia.android.util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import timer.CountDownTimer2;

/**
 * Timer with start and cancel methods, automatically paused and resumed
 * in accordance with lifecycleOwner's lifecycle when started.
 */
public final class LifeCycleCountDownTimer {

  private Task task;
  private androidx.lifecycle.Lifecycle lifecycle;

  public final void start(
      @NonNull androidx.lifecycle.Lifecycle lifecycle,
      long duration,
      @NonNull kotlin.jvm.functions.Function0<kotlin.Unit> onFinish) {
    // Stops and unregisters any earlier Task before the fields are overwritten; otherwise the old
    // Task would stay registered and could still fire its callback.
    cancel();
    this.lifecycle = lifecycle;
    task = new Task(duration, onFinish);
    lifecycle.addObserver(task);
    task.start();
  }

  public final void cancel() {
    if (task != null) {
      task.cancel();
      if (lifecycle != null) {
        lifecycle.removeObserver(task);
      }
    }
  }

  /**
   * onTick is empty, so the only effect of this timer is onFinish calling the callback.
   */
  private static final class FinishCountDownTimer extends CountDownTimer2 {

    private final kotlin.jvm.functions.Function0<kotlin.Unit> onFinish;

    public FinishCountDownTimer(
        long millis,
        @NonNull kotlin.jvm.functions.Function0<kotlin.Unit> finishCallBack) {
      super(millis, millis);
      onFinish = finishCallBack;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
      onFinish.invoke();
    }
  }

  public static final class Task implements androidx.lifecycle.DefaultLifecycleObserver {
    private FinishCountDownTimer timer;
    private long endTime;
    private kotlin.jvm.functions.Function0<kotlin.Unit> onFinish;
    private boolean paused;
    private boolean cancelled;

    public Task(
        long millis,
        @NonNull kotlin.jvm.functions.Function0<kotlin.Unit> onFinish) {
      this.onFinish = onFinish;
      // The deadline is fixed here, so time spent paused still counts toward it.
      this.endTime = SystemClock.elapsedRealtime() + millis;
    }

    @Override
    public void onPause(@NonNull androidx.lifecycle.LifecycleOwner owner) {
      androidx.lifecycle.DefaultLifecycleObserver.super.onPause(owner);
      if (timer != null) {
        timer.cancel();
      }
      // Marks that onResume must rebuild the timer, since the timer cancelled above is not
      // restarted anywhere else.
      paused = true;
    }

    @Override
    public void onResume(@NonNull androidx.lifecycle.LifecycleOwner owner) {
      androidx.lifecycle.DefaultLifecycleObserver.super.onResume(owner);
      if (paused) {
        start();
        paused = false;
      }
    }

    public final void start() {
      if (timer != null) {
        timer.cancel();
      }
      // After cancel, including the automatic cancel once the callback has run, a resume only
      // stops any leftover timer and never starts a new one.
      if (cancelled) {
        return;
      }
      // Time left until the end time, or 0 once it has passed
      Long remaining = (long) (endTime - SystemClock.elapsedRealtime());
      if (!(remaining > 0)) {
        remaining = null;
      }
      // With endTime 10000 and now 7000, r is 3000; with now 12000 the remaining -2000 is replaced
      // by null and r becomes 0.
      long r = remaining != null ? remaining : 0;

      class FinishAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
          invokeFinish();
          return kotlin.Unit.INSTANCE;
        }

        public final void invokeFinish() {
          onFinish.invoke();
          // Resolves to Task.cancel, setting cancelled so a later onResume cannot restart the
          // timer and fire onFinish a second time.
          cancel();
        }

        public FinishAction() {
          super(0);
        }
      }
      timer = new FinishCountDownTimer(r, new FinishAction());
      timer.start();
    }

    public final void cancel() {
      if (timer != null) {
        timer.cancel();
      }
      cancelled = true;
    }
  }
}
