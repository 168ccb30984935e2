/*
 * Static helpers for the surface objects. They provide drawable tables listing animation frames,
 * fixed fractional rectangles for goalkeeper and wall areas, and math for angles, swipe speed and
 * distance scaling. Collision checks reduce rectangles to circles, or clamp a point onto a
 * rectangle, and report the first contact found as a CollisionData. Bitmaps are decoded at a
 * power-of-two sample size and then scaled to the exact requested size.
 */
package com.velravio.sportysoccer.surfaceview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.surfaceview.generator.DataCoinGenerator;
import com.velravio.sportysoccer.surfaceview.generator.DataTarget;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class Utils {

  /**
   * 0 and 1 are the two valid indices of goalkeeperRes and goalkeeperRects.
   */
  public static final int GOALKEEPER_RES_ID_NORMAL = 0;
  public static final int GOALKEEPER_RES_ID_STOP = 1;

  public static int[] ballRes = {
      R.drawable.sg_ball_0,
      R.drawable.sg_ball_1,
      R.drawable.sg_ball_2,
      R.drawable.sg_ball_3,
  };
  /**
   * Ten frames: after frame 0, each image is repeated twice so it holds for two frames, and the
   * sequence ends on a transparent image. The silver and gold tables follow the same layout.
   */
  public static final int[] redTargetRes = {
      R.drawable.sg_target_red_0,
      R.drawable.sg_target_red_1,
      R.drawable.sg_target_red_1,
      R.drawable.sg_target_red_2,
      R.drawable.sg_target_red_2,
      R.drawable.sg_target_red_3,
      R.drawable.sg_target_red_3,
      R.drawable.sg_target_red_4,
      R.drawable.sg_target_red_4,
      R.drawable.sg_target_transparent,
  };
  public static final int[] silverTargetRes = {
      R.drawable.sg_target_silver_0,
      R.drawable.sg_target_silver_1,
      R.drawable.sg_target_silver_1,
      R.drawable.sg_target_silver_2,
      R.drawable.sg_target_silver_2,
      R.drawable.sg_target_silver_3,
      R.drawable.sg_target_silver_3,
      R.drawable.sg_target_silver_4,
      R.drawable.sg_target_silver_4,
      R.drawable.sg_target_transparent,
  };
  public static final int[] goldTargetRes = {
      R.drawable.sg_target_gold_0,
      R.drawable.sg_target_gold_1,
      R.drawable.sg_target_gold_1,
      R.drawable.sg_target_gold_2,
      R.drawable.sg_target_gold_2,
      R.drawable.sg_target_gold_3,
      R.drawable.sg_target_gold_3,
      R.drawable.sg_target_gold_4,
      R.drawable.sg_target_gold_4,
      R.drawable.sg_target_transparent,
  };
  public static int[] goalkeeperRes = {
      R.drawable.sg_goalkeeper_0,
      R.drawable.sg_goalkeeper_1,
  };

  public static int[] coinRes = {
      R.drawable.sg_coin_1,
      R.drawable.sg_coin_1,
      R.drawable.sg_coin_2,
      R.drawable.sg_coin_3,
  };

  /**
   * The same four-frame length as coinRes, but starting from sg_coin_3.
   */
  public static int[] coinResAlt = {
      R.drawable.sg_coin_3,
      R.drawable.sg_coin_3,
      R.drawable.sg_coin_1,
      R.drawable.sg_coin_2,
  };

  /**
   * Left, top, right and bottom are given as fractions between 0 and 1.
   */
  public static RectF[] goalkeeperRects = {
      new RectF(0.11f, 0.27f, 0.89f, 0.95f),
      new RectF(0.36f, 0.10f, 0.64f, 0.27f),
  };

  /**
   * Three thin strips: the left edge 3 percent wide, the top edge 4 percent tall and the right
   * edge 3 percent wide. There is no bottom strip.
   */
  public static RectF[] wallRects = {
      new RectF(0, 0, 0.03f, 1),
      new RectF(0, 0, 1, 0.04f),
      new RectF(0.97f, 0, 1, 1),
  };

  /**
   * Immutable contact result. "No contact" is reported as collision false at 0, 0.
   */
  public static class CollisionData {
    public final float x, y;
    public final boolean collision;

    public CollisionData(float x, float y, boolean collision) {
      this.x = x;
      this.y = y;
      this.collision = collision;
    }

    public CollisionData(float x, float y) {
      this(x, y, true);
    }

    public CollisionData() {
      this(0, 0, false);
    }

    public float getX() {
      return x;
    }

    public float getY() {
      return y;
    }

    public boolean isCollision() {
      return collision;
    }
  }

  @SuppressWarnings("all")
  public static BitmapFactory.Options decodeBounds(Resources res, int id) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res, id, options);
    return options;
  }

  /**
   * Returns degrees in [0, 360) for the direction from point 1 to point 2 on a y-down screen: 0 is
   * left, 90 up, 180 right and 270 down. For example, a target one unit up and one unit left gives
   * 90 - 45 = 45.
   */
  public static float calculateAngle(float x1, float y1, float x2, float y2) {
    float dx = x2 - x1;
    float dy = y2 - y1;

    if (dx == 0 && dy == 0)
      return 0;

    if (dx == 0)
      return dy < 0 ? 90 : 270;

    if (dy == 0)
      return dx < 0 ? 0 : 180;

    float tan = (float) (Math.atan(Math.abs(dx) / Math.abs(dy)) * (180 / Math.PI));

    if (dx < 0 && dy < 0)
      return 90 - tan;

    if (dx > 0 && dy < 0)
      return 90 + tan;

    if (dx < 0 && dy > 0)
      return 270 + tan;

    return 270 - tan;
  }

  public static float convertGestureVelocityYToVelocity(float gestureVelocityY, float min, float max) {
    // Converts per-second velocity to per-millisecond and drops the sign. For example, -2500 with
    // min 1 and max 3 gives 2.5.
    return Math.min(Math.max(Math.abs(gestureVelocityY) / 1000f, min), max);
  }

  /**
   * y = 0 gives 0. A velocity of 0 makes the divisor log(1) = 0, which gives Infinity, or NaN when
   * y is also 0.
   */
  public static float getDistanceScale(float y, float velocity) {
    return (float) (Math.log(y + 1f) / Math.log(velocity * .009f + 1));
  }

  public static float inverseDistanceScale(float scale, float velocity) {
    return (float) (Math.exp(scale * Math.log(velocity * 0.009f + 1f) / velocity) - 1f);
  }

  public static DataTarget getEasyModeTarget(DataTarget unscaledTarget) {
    float x = unscaledTarget.getCenterX();
    float y = unscaledTarget.getCenterY();
    // The center is kept and the size is multiplied by 2.5, so 40 becomes 100.
    float size = unscaledTarget.getSize() * 2.5f;
    return new DataTarget(x, y, size);
  }

  /**
   * Touching circles count as a collision. On each axis, the point moves r1 from center 1 toward
   * circle 2, then back by half the overlap. For example, (0,0,5) against (6,8,5) has dist 10 and
   * overlap 0, giving (5,5). Equal coordinates take the subtracting branch.
   */
  public static CollisionData isCollisionCircle(float x1, float y1, float r1, float x2, float y2, float r2) {
    float dist = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    if (dist <= r1 + r2) {
      float i1, j1;
      if (x1 < x2) {
        i1 = x1 + r1 - (r1 + r2 - dist) * .5f;
      } else {
        i1 = x1 - r1 + (r1 + r2 - dist) * .5f;
      }
      if (y1 < y2) {
        j1 = y1 + r1 - (r1 + r2 - dist) * .5f;
      } else {
        j1 = y1 - r1 + (r1 + r2 - dist) * .5f;
      }
      return new CollisionData(i1, j1);
    }
    return new CollisionData();
  }

  public static int randomStep(SecureRandom random, int from, int to) {
    int d = to - from;
    // Adds a multiple of 10 below the span. With d = 35, nextInt(3) gives from + 0, 10 or 20. A
    // span under 10, or a negative one, returns from unchanged.
    return from + (d >= 10 ? random.nextInt(d / 10) * 10 : 0);
  }

  @SuppressWarnings("all")
  public static Bitmap decodeScaled(Resources res, int id, int w, int h, BitmapFactory.Options options) {
    if (options == null) {
      options = decodeBounds(res, id);
    }
    int reqHeight = h;
    int reqWidth = w;

    BitmapFactory.Options o = decodeBounds(res, id);
    final int height = o.outHeight;
    final int width = o.outWidth;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {

      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
        inSampleSize *= 2;
      }
    }

    options.inSampleSize = inSampleSize;
    options.inJustDecodeBounds = false;
    return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, id, options), w, h, true);
  }

  /**
   * Order is kept, and repeated ids such as those in the target tables are decoded again each
   * time. All decodes share the one options object.
   */
  public static Bitmap[] decodeScaledArray(Resources res, int[] ids, int w, int h, BitmapFactory.Options options) {
    List<Bitmap> bitmaps = new ArrayList<>();
    for (int id : ids) {
      bitmaps.add(decodeScaled(res, id, w, h, options));
    }
    return bitmaps.toArray(new Bitmap[0]);
  }

  /**
   * Centers a w by h rectangle on x, y. (10, 10, 4, 6) gives left 8, top 7, right 12, bottom 13.
   */
  public static RectF rectAround(float x, float y, float w, float h) {
    float left, top;
    left = x - w * .5f;
    top = y - h * .5f;
    return new RectF(left, top, left + w, top + h);
  }

  public static DataCoinGenerator createCoinGenerator(SecureRandom random, long gameTime, int delay, float x, float y, float size, float rotation, float posX, float posY) {
    // nextInt(2) gives 0 or 1, so mul is 1 or 1.2. It scales size and posX but not posY.
    float mul = 1 + random.nextInt(2) * .2f;
    long startTime = gameTime + delay;
    return new DataCoinGenerator(startTime, startTime + 700, x, y, size * mul, rotation, posX * mul, posY);
  }

  public static int getCoinRound(int divide) {
    //noinspection SwitchIntDef
    switch (divide) {
      case 10:
        // A divide of 10 gives 3 rounds, and any other value gives 2.
        return 3;
      default:
        return 2;
    }
  }

  public static CollisionData checkElementCollision(Element goalkeeper, ElementBmp obj) {
    if (goalkeeper == null || obj == null) {
      return new CollisionData();
    }
    // The object's center is clamped into each goalkeeper rectangle to find the closest point.
    // That point is tested as a zero-radius circle against a radius of half the object's rectangle
    // width. The first hit returns the clamped point.
    for (RectF gk : goalkeeper.getCollisionArea()) {
      for (RectF ob : obj.getCollisionArea()) {
        float i, j;
        float r = ob.width() * .5f;
        float x = ob.centerX();
        float y = ob.centerY();
        if (x < gk.left) i = gk.left;
        else if (x > gk.right) i = gk.right;
        else i = x;
        if (y < gk.top) j = gk.top;
        else if (y > gk.bottom) j = gk.bottom;
        else j = y;
        CollisionData cd = isCollisionCircle(i, j, 0, x, y, r);
        if (cd.isCollision()) {
          return new CollisionData(i, j);
        }
      }
    }
    return new CollisionData();
  }

  public static CollisionData checkCollision(ElementBmp obj1, ElementBmp obj2) {
    // Each rectangle becomes a circle at its center with a radius of half its width. The first
    // pair that touches returns its contact point from isCollisionCircle.
    for (RectF rect1 : obj1.getCollisionArea()) {
      for (RectF rect2 : obj2.getCollisionArea()) {
        float r1 = rect1.width() * .5f, r2 = rect2.width() * .5f;
        CollisionData cd = isCollisionCircle(rect1.centerX(), rect1.centerY(), r1, rect2.centerX(), rect2.centerY(), r2);
        if (cd.isCollision()) {
          return cd;
        }
      }
    }
    return new CollisionData();
  }
}
