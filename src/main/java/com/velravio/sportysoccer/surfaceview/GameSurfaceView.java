/*
 * Hosts the game scene on a SurfaceView. surfaceCreated starts a loop thread, surfaceChanged sizes
 * the stadium, land, status bar and ball to the surface and sets surfaceReady, and
 * surfaceDestroyed clears running so the loop ends. Each pass of the loop draws every object onto
 * a locked canvas, advances the ball, then sleeps to pace passes at about 30 ms. Touches go to the
 * leaderboard icon and to both gesture detectors, and ball events are relayed to the registered
 * Listener.
 */
package com.velravio.sportysoccer.surfaceview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velravio.sportysoccer.surfaceview.generator.DataGoalkeeperGenerator;
import com.velravio.sportysoccer.surfaceview.generator.DataTargetGenerator;
import com.velravio.sportysoccer.utill.GameConfigs;

import render.GHSetPasswordEvent;

/**
 * 游戏的 {@link SurfaceView} 容器。<br>
 * 负责：
 * <ol>
 * <li>初始化；</li>
 * <li>捕获玩家输入（屏幕点击）；</li>
 * <li>负责绘制游戏画面。</li>
 * </ol>
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Callbacks for the host. Ball events reach it only through the adapter built in init, and
     * each one is skipped while no listener is set.
     */
    public interface Listener { // 游戏事件侦听器
        void onSurfaceChanged();                // 当 Surface 变化后
        void onGameLeaderBoardIconClicked();
        void onGameReady();                        // 当进入准备状态
        void onGameStart();                        // 当踢球之后
        void onGameCollision(int collisionResult);                    // 当撞门之时
        void onGameFinish(boolean isCheckScore);                    // 当一个关卡结束之时
    }

    public GameSurfaceView(Context context) {
        this(context, null);
    }

    public GameSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The loop thread reads this in its while condition without a lock, so volatile makes a write
     * from surfaceDestroyed visible there.
     */
    public volatile boolean running;                   // 游戏循环状态
    public SurfaceHolder holder;
    public Listener listener;
    public GHSetPasswordEvent gameEngine;
    public Camera camera;
    public ObjectStadium stadium;
    public ObjectLand land;
    public ObjectBall ball;
    public ObjectStatusBar statusBar;
    public boolean surfaceReady;
    /**
     * The loop thread compares itself to this field and quits once a newer thread from a later
     * surfaceCreated has replaced it.
     */
    private Thread loopThread;

    public final void init(Context context) {
        gameEngine = new GHSetPasswordEvent();
        holder = getHolder();
        holder.addCallback(this);
        camera = new Camera();
        stadium = new ObjectStadium(context);
        land = new ObjectLand(context);
        statusBar = new ObjectStatusBar(context, this::notifyLeaderBoardIconClicked);
        ball = new ObjectBall(context, new ObjectBall.EventListener() {
            @Override
            public void onReadyToPlay() {
                if (listener != null) {
                    listener.onGameReady();
                }
            }

            @Override
            public void onBallKicked() {
                if (listener != null) {
                    listener.onGameStart();
                }
            }

            @Override
            public void onCollisionResult(int collisionResult) {
                if (listener != null) {
                    listener.onGameCollision(collisionResult);
                }
            }

            @Override
            public void onFinish(boolean isCheckScore) {
                if (listener != null) {
                    listener.onGameFinish(isCheckScore);
                }
            }
        });
        setFocusable(true);
    }

    /**
     * Streak and high score are always shown. The fourth argument is shown as the next win amount
     * only when it is above 0, and the fifth is passed to showHighScore only when it is above -1.
     * The bar is refreshed afterwards.
     */
    public void showStatusBarInfo(int streak, int highScore, float pay, float leaderboardClicked, int touchTargetNumber) {
        statusBar.statusView.showStreak(streak, highScore);
        if (leaderboardClicked > 0.0F) {
            statusBar.statusView.showNextWinAmount(leaderboardClicked);
        }
        if (touchTargetNumber > -1) {
            statusBar.statusView.showHighScore(touchTargetNumber);
        }
        statusBar.refresh();
    }

    public void hideStatusBarInfo() {
        statusBar.statusInfo = null;
    }

    public void getReadyToPlay(boolean goalHappenedPreviously, int type) {
        ball.goalHappenedPreviously = goalHappenedPreviously;
        // A fresh clone of the configured ball is used, so per-round changes to currentBall's
        // bounds leave ball.config.ball unchanged.
        ball.currentBall = ball.config.ball.clone();
        ball.resetBall();
        // 目标类型变化时重新加载目标图片
        if (ball.targetType != type) {
            // Type 201 picks the gold frames, 202 the silver ones, and any other type the red
            // ones. They are decoded at the configured target size and replace
            // config.target.frames, so later rounds of the same type skip the decode.
            ball.targetType = type;
            int[] resIds;
            if (type != 201) {
                if (type != 202) {
                    resIds = Utils.redTargetRes;
                } else {
                    resIds = Utils.silverTargetRes;
                }
            } else {
                resIds = Utils.goldTargetRes;
            }
            Resources resources = ball.context.getResources();
            BitmapFactory.Options options = Utils.decodeBounds(resources, resIds[0]);
            ElementBmp configTarget = ball.config.target;
            configTarget.frames = Utils.decodeScaledArray(resources, resIds, (int) configTarget.width(), (int) ball.config.target.height(), options);
        }
        // 目标随机放置在可移动区域内
        ElementBmp target = ball.currentTarget = ball.config.target.clone();
        // The target's center stays far enough from the area's edges to keep the whole target
        // inside. With area left 100, area width 500 and target width 80, the center lies in
        // 140–559. The area must be wider and taller than the target, because nextInt needs a
        // positive bound.
        float x = ball.config.targetMoveArea.left + target.width() * 0.5F
                + ball.random.nextInt((int) (ball.config.targetMoveArea.width() - ball.currentTarget.width()));
        float y = ball.config.targetMoveArea.top + ball.currentTarget.height() * 0.5F
                + ball.random.nextInt((int) (ball.config.targetMoveArea.height() - ball.currentTarget.height()));
        ball.currentTarget.setCenter(x, y);
        // The target starts fully transparent and is faded in over the next 250 ms.
        ball.currentTarget.setAlphaProportion(0.0F);
        long currentTimeMillis = System.currentTimeMillis();
        (ball.targetGenerator = new DataTargetGenerator(ball.currentTarget, ball.config.targetMoveArea))
                .addFadeInEffect(currentTimeMillis, 250L + currentTimeMillis);
        ObjectBallConfig config = ball.config;
        ball.goalkeeperGenerator = new DataGoalkeeperGenerator(config.goalkeeper, config.goalkeeperMoveArea);
        // Clearing the ball and shadow generators, the fling start and the collision drops
        // everything from the last kick. The ready flag and the "ready_to_kick" state then mark
        // the round as playable before onGameReady is relayed.
        ball.ballGenerator = null;
        ball.shadowGenerator = null;
        ball.ready = true;
        ball.flingStart = null;
        ball.collision = null;
        ball.state = "ready_to_kick";
        ball.eventListener.onReadyToPlay();
    }

    // ================= SurfaceView 相关 =================
    @Override
    public void surfaceCreated(SurfaceHolder holder) {        // SurfaceView 创建成功，启动游戏主循环线程（重绘界面）
        // Holding the same lock as the loop's frame block makes setting running and replacing
        // loopThread atomic with respect to the check the loop makes before each frame.
        synchronized (this) {
            running = true;
            loopThread = new Thread(this);
            loopThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {        // SurfaceView 变化（被创建后必定会紧接着调用）
        // The configs and every scene object are resized first; only then is surfaceReady set and
        // the host notified.
        GameConfigs.getInstance().onSurfaceChanged(width, height);
        stadium.onSurfaceChanged(width, height);
        land.onSurfaceChanged(width, height);
        statusBar.width = width;
        statusBar.barWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        ball.onSurfaceChanged(width, height);
        surfaceReady = true;
        if (listener != null) {
            listener.onSurfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {        // SurfaceView 销毁前，结束游戏主循环线程
        // The loop draws while holding this lock, so this waits for any frame in progress to be
        // posted before returning. The thread is not joined and exits at its next check.
        synchronized (this) {
            running = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 排行榜按钮按下 / 抬起状态切换
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press inside the icon shows its pressed state. Any other action while the icon is
            // pressed, including a move, restores the normal state.
            if (statusBar.isInLeaderBoardIcon(event.getX(), event.getY())) {
                statusBar.leaderBoardIconPressed = true;
                statusBar.statusView.setLeaderBoardIconPressed();
                statusBar.refresh();
            }
        } else if (statusBar.leaderBoardIconPressed) {
            statusBar.leaderBoardIconPressed = false;
            statusBar.statusView.setLeaderBoardIconNormal();
            statusBar.refresh();
        }
        // Every event goes to both detectors, and returning true keeps the rest of each gesture
        // coming to this view.
        statusBar.gestureDetector.onTouchEvent(event);
        ball.gestureDetector.onTouchEvent(event);
        return true;
    }

    // ================= 监听器 =================
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void notifyLeaderBoardIconClicked() {       // 通知：排行榜按钮被点击
        if (listener != null) {
            listener.onGameLeaderBoardIconClicked();
        }
    }
    // ================= 主循环 =================
    @Override
    public void run() {
        while (running) {
            long timeStampBefore = System.currentTimeMillis();
            if (getVisibility() == VISIBLE) {
                // 画面绘制
                if (surfaceReady) {
                    Canvas canvas = null;
                    synchronized (this) {
                        // Stops this thread if running was cleared or a later surfaceCreated
                        // replaced it, so only one loop draws at a time.
                        if (!running || Thread.currentThread() != loopThread) {
                            break;
                        }
                        try {
                            // lockHardwareCanvas exists from API 26 on; earlier versions use the
                            // software canvas.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                canvas = holder.lockHardwareCanvas();
                            } else {
                                canvas = holder.lockCanvas();
                            }
                            if (canvas != null) {
                                // 绘制背景、元素
                                stadium.canvas = canvas;
                                stadium.camera = camera;
                                stadium.engine = gameEngine;
                                stadium.draw();
                                land.canvas = canvas;
                                land.camera = camera;
                                land.engine = gameEngine;
                                land.draw();
                                statusBar.canvas = canvas;
                                statusBar.camera = camera;
                                statusBar.engine = gameEngine;
                                statusBar.draw();
                                ball.canvas = canvas;
                                ball.camera = camera;
                                ball.engine = gameEngine;
                                ball.draw();
                            }
                        } catch (Exception e) {
                            // A failing frame is logged and skipped, and finally still posts the
                            // canvas so the surface is not left locked.
                            Log.e("GameSurfaceView", "Frame draw failed", e);
                        } finally {
                            if (canvas != null) {
                                holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }

                // 游戏逻辑
                if (surfaceReady) {
                    // This runs outside the lock and after the frame, so the ball advances once
                    // per pass whether or not drawing succeeded.
                    ball.update();
                }
            }
            // A pass that takes 12 ms sleeps 18 ms, while one taking 30 ms or more goes straight
            // on. Interrupts are ignored, and passes while hidden still sleep the full 30 ms.
            long timeCost = System.currentTimeMillis() - timeStampBefore;
            if (timeCost < 30) {
                try { // 每次循环走 30 毫秒
                    Thread.sleep(30 - timeCost);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
