/*
 * A SurfaceView that runs the game on its own thread, where run draws and updates about every 30
 * ms while the surface exists. Surface callbacks start that thread, pass the size to every
 * renderer and to the ball controller, and stop the loop; drawing and stopping share the view's
 * lock. Touches go to the HUD and the ball controller, and their events are forwarded to an
 * optional GameListener.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import app.sound.DisplayScale;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private StadiumBackgroundRenderer background;
    private PaintHolder paints;
    private SurfaceHolder holder;
    private SoccerBackgroundRenderer pitch;
    /**
     * Read by the loop thread and written by the surface callbacks, hence volatile.
     */
    private volatile boolean running;
    /**
     * Marks the one current loop thread; a loop whose thread no longer matches exits.
     */
    private volatile Thread loopThread;
    private Camera camera;
    /**
     * Stays false until the first surfaceChanged, so no update or draw runs before the renderers
     * know the size.
     */
    private boolean surfaceReady;
    private StatusBarRenderer hud;
    private BallController ballController;
    private GameListener listener;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Sizes are set before surfaceReady turns true, so the first drawn frame already uses
        // them.
        DisplayScale.getInstance().setScreenSize(width, height);
        background.setSurfaceSize(width, height);
        pitch.setSurfaceSize(width, height);
        hud.setSurfaceSize(width, height);
        ballController.setSurfaceSize(width, height);
        surfaceReady = true;
        if (listener != null) {
            listener.onSurfaceChanged();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // A fresh thread each time; an older loop that is still running sees that loopThread has
        // changed and leaves its while loop.
        loopThread = new Thread(this);
        loopThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // It takes the same lock that drawFrame holds while drawing, so once this returns no frame
        // is still using the surface and none will lock a new canvas.
        synchronized (this) {
            running = false;
        }
    }

    public interface GameListener {

        void onSurfaceChanged();

        void onGameFinish(boolean win);

        void onGameStart();

        void onGameReady();

        void onGameCollision(int flag);

        void onGameLeaderBoardIconClicked();
    }

    public GameSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        paints = new PaintHolder();
        holder = getHolder();
        holder.addCallback(this);

        camera = new Camera();

        background = new StadiumBackgroundRenderer(context);
        pitch = new SoccerBackgroundRenderer(context);
        hud = new StatusBarRenderer(context, new StatusBarRenderer.LeaderBoardListener() {
            @Override
            public void onLeaderBoardIconClick() {
                if (GameSurfaceView.this.listener != null) {
                    GameSurfaceView.this.listener.onGameLeaderBoardIconClicked();
                }
            }
        });
        ballController = new BallController(context, new BallController.GameEventListener() {
            @Override
            public void onReadyToPlay() {
                if (GameSurfaceView.this.listener != null) {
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
            public void onCollisionResult(int collision) {
                if (listener != null) {
                    listener.onGameCollision(collision);
                }
            }

            @Override
            public void onFinish(boolean win) {
                if (listener != null) {
                    listener.onGameFinish(win);
                }
            }
        });
        setFocusable(true);
    }

    private void updateGame() {
        if (!surfaceReady) {
            return;
        }
        ballController.update();
    }

    private void drawFrame() {

        if (!surfaceReady) {
            return;
        }

        synchronized (this) {

            // Checked again under the lock, since running may have changed after the loop's own
            // test.
            if (!running || Thread.currentThread() != loopThread) {
                return;
            }

            Canvas canvas = null;

            try {

                // API level 26 and up use a hardware-accelerated canvas; older versions fall back
                // to lockCanvas.
                if (Build.VERSION.SDK_INT >= 26) {

                    canvas = holder.lockHardwareCanvas();

                } else {

                    canvas = holder.lockCanvas();
                }

                if (canvas != null) {

                    // All four draw onto the same canvas in this order, so later ones paint over
                    // earlier ones where they overlap.
                    background.attach(canvas, camera, paints);

                    pitch.attach(canvas, camera, paints);

                    hud.attach(canvas, camera, paints);

                    ballController.attach(canvas, camera, paints);
                }

            } catch (Exception e) {
                // a failed frame is skipped
                Log.e("GameSurfaceView", "Frame draw failed", e);
            } finally {

                if (canvas != null) {

                    // Posting in finally releases the locked canvas even when a renderer throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public void setBallState(boolean flung, int gameResult) {
        this.ballController.setBallState(flung, gameResult);
    }

    public void refreshHud() {
        hud.refresh();
    }

    public void setHudState(int homeScore, int awayScore, float time, float progress, int gameEndResult) {
        this.hud.setState(homeScore, awayScore, time, progress, gameEndResult);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Both receive every event; returning true keeps the view receiving the rest of the
        // gesture.
        hud.onTouch(event);
        ballController.onTouch(event);

        return true;
    }

    @Override
    public void run() {

        while (running && Thread.currentThread() == loopThread) {

            long started = System.currentTimeMillis();

            // While the view is not visible the loop keeps running but skips drawing and updating,
            // still pacing at about 30 ms.
            if (getVisibility() == VISIBLE) {
                drawFrame();
                updateGame();
            }

            // Example: a 12 ms frame sleeps 18 ms, while a frame of 30 ms or more starts the next
            // one at once.
            long duration = System.currentTimeMillis() - started;

            // keep roughly 30 ms per frame
            if (duration < 30) {

                try {
                    Thread.sleep(30 - duration);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }
}
