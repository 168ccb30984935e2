/*
 * Holds the static tables and math that the mibevex surface code uses: drawable frame lists,
 * rectangles given in 0-to-1 field units, an angle function, circle and rect-circle contact tests,
 * log scaling, random ball paths and downsampled bitmap loading. The contact helpers build on each
 * other: findFirstCollision and findRectCirclePoint both call resolveCircleCollision, and
 * findCollisionWithRects calls findRectCirclePoint for each pair of bounds. Bitmap loading runs
 * decodeBounds, then calculateInSampleSize, then a full decode and an exact rescale. No state is
 * kept between calls apart from the static arrays.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.elnetia.android.gp.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import game.BallPath;
import game.FieldBounds;

import app.util3.SecureRandomProvider;

/**
 * Static helpers for the mibevex surface: frame tables, field-relative areas, angle and
 * collision math, random ball paths and scaled bitmap loading.
 */
public class MibevexUtils {
    static int[] ballFrames = new int[]{
            R.drawable.ball_0,
            R.drawable.ball_1,
            R.drawable.ball_2,
            R.drawable.ball_3
    };

    /**
     * Ten frames: images 1 to 4 each appear twice, so each holds for two steps while image 0 holds
     * for one, and the table ends on the transparent image. The silver and gold tables use the
     * same layout, and getTargetFrames picks among the three.
     */
    private static int[] redTargetFrames = new int[]{
            R.drawable.target_red_0,
            R.drawable.target_red_1,
            R.drawable.target_red_1,
            R.drawable.target_red_2,
            R.drawable.target_red_2,
            R.drawable.target_red_3,
            R.drawable.target_red_3,
            R.drawable.target_red_4,
            R.drawable.target_red_4,
            R.drawable.target_transparent
    };

    private static int[] silverTargetFrames = new int[]{
            R.drawable.target_silver_0,
            R.drawable.target_silver_1,
            R.drawable.target_silver_1,
            R.drawable.target_silver_2,
            R.drawable.target_silver_2,
            R.drawable.target_silver_3,
            R.drawable.target_silver_3,
            R.drawable.target_silver_4,
            R.drawable.target_silver_4,
            R.drawable.target_transparent
    };

    private static int[] goldTargetFrames = new int[]{
            R.drawable.target_gold_0,
            R.drawable.target_gold_1,
            R.drawable.target_gold_1,
            R.drawable.target_gold_2,
            R.drawable.target_gold_2,
            R.drawable.target_gold_3,
            R.drawable.target_gold_3,
            R.drawable.target_gold_4,
            R.drawable.target_gold_4,
            R.drawable.target_transparent
    };

    static int[] goalkeeperFrames = new int[]{
            R.drawable.goalkeeper_0,
            R.drawable.goalkeeper_1
    };

    /**
     * Values are fractions between 0 and 1, not pixels. The second rectangle sits above the first,
     * because its bottom of 0.27 equals the first one's top.
     */
    static RectF[] goalAreas = new RectF[]{
            new RectF(0.11f, 0.27f, 0.89f, 0.95f),
            new RectF(0.36f, 0.1f, 0.64f, 0.27f)
    };

    /**
     * Three thin strips along the left, top and right edges, in the same 0-to-1 units. There is no
     * bottom strip.
     */
    static RectF[] wallBounds = new RectF[]{
            //Left
            new RectF(0.0f, 0.0f, 0.03f, 1.0f),
            //Top
            new RectF(0.0f, 0.0f, 1.0f, 0.04f),
            //Right
            new RectF(0.97f, 0.0f, 1.0f, 1.0f),
    };

    /**
     * coin_1 is listed twice so that it stays up for two steps; coinFlipFrames does the same with
     * coin_3.
     */
    static int[] coinSpinFrames = new int[]{
            R.drawable.coin_1,
            R.drawable.coin_1,
            R.drawable.coin_2,
            R.drawable.coin_3
    };

    static int[] coinFlipFrames = new int[]{
            R.drawable.coin_3,
            R.drawable.coin_3,
            R.drawable.coin_1,
            R.drawable.coin_2
    };

    /**
     * Returns the direction from the first point to the second in degrees, in screen axes where y
     * grows downward. 0 points left, 90 up, 180 right and 270 down, and the same point twice gives
     * 0.
     */
    public static float angleBetween(float x1,
                                     float y1,
                                     float x2,
                                     float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        //Same location, or both points on a shared horizontal or vertical line
        if (dx == 0 && dy == 0) {
            return 0.0f;
        } else if (dx == 0) {
            // dy < 0 means the second point is above the first on screen.
            return dy < 0 ? 90.0f : 270.0f;
        } else if (dy == 0) {
            return dx < 0 ? 0.0f : 180.0f;
        }

        //Determine quadrant
        boolean right = dx > 0;
        boolean top = dy < 0;

        //Using tangent value to calculate angle centered at XY axes
        float tan = Math.abs(dx) / Math.abs(dy);
        // The ratio is |dx|/|dy|, so angleXY is measured from the vertical axis and runs from 0 to
        // 90. Example: dx = 1, dy = -1 is right and top, angleXY = 45, result 135; dx = -1, dy = 1
        // gives 270 + 45 = 315.
        float angleXY = (float) (Math.atan(tan) * (180.0f / Math.PI));

        //Adjust angle according to quadrant
        if (!right && top) {
            return 90.0f - angleXY;
        } else if (right && top) {
            return 90.0f + angleXY;
        } else if (!right && !top) {
            return 270.0f + angleXY;
        } else {
            return 270.0f - angleXY;
        }
    }

    /**
     * Doubles the sample size while a further halving would still leave both sides at least the
     * requested size, so the result is a power of two and the decode is never smaller than
     * requested. Example: 1000 x 800 to 200 x 200 gives 1, then 2, then 4; with 4 the decode is
     * 250 x 200. Images no larger than the request keep 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth,
                                             int reqHeight) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;

        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;

            while ((halfHeight / inSampleSize) >= reqHeight &&
                    (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Example: centre (100, 50) with size 40 x 20 gives left 80, top 40, right 120, bottom 60.
     */
    static RectF createCenteredRect(float cx, float cy, float width, float height) {
        float left = cx - width * 0.5f;
        float top = cy - height * 0.5f;

        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Takes |speed| / 1000 and clamps it to [lowBound, highBound], so the sign is dropped.
     * Example: -2500 with bounds 0.5 to 2 gives 2.5, clamped to 2.0. Math.min runs last, so if
     * lowBound exceeds highBound the result is highBound.
     */
    public static float clampSpeedFactor(float speed, float lowBound, float highBound) {
        float speedFactor = Math.abs(speed) / 1000.0f;
        speedFactor = Math.max(speedFactor, lowBound);
        speedFactor = Math.min(speedFactor, highBound);
        return speedFactor;
    }

    /**
     * Builds gltNum balls for each of six areas placed around (cx, cy), 6 * gltNum in all, with
     * each area sized from 90% of the field's width and height. All balls share one SecureRandom
     * and start at when plus a delay from 0 to 199. A gltNum of 0 gives an empty list.
     */
    static List<BallPath> createBalls(float cx,
                                      float cy,
                                      long when,
                                      PositionedObject field,
                                      int gltNum) {
        List<BallPath> balls = new ArrayList<>();
        SecureRandom random = SecureRandomProvider.createSecureRandom();
        float width = field.getWidth() * 0.9f;
        float height = field.getHeight() * 0.9f;
        float left, top, right, bottom;

        for (int i = 0; i < 6; ++i) {
            // i stays below 6, so i % 6 equals i and the default branch is area 5. Areas 0 and 1,
            // 2 and 3, and 4 and 5 use the same formulas with the signs around cx flipped.
            switch (i % 6) {
                case 0:
                    // Area 0 example: cx = 500, cy = 800 and a scaled size of 300 x 200 give left
                    // 800, top 400, right 1100, bottom 800.
                    left = cx + width;
                    top = cy - height * 2.0f;
                    right = left + width;
                    bottom = top + height * 2.0f;
                    break;
                case 1:
                    left = cx - width;
                    top = cy - height * 2.0f;
                    right = left - width;
                    bottom = top + height * 2.0f;
                    break;
                case 2:
                    left = cx + width / 2.0f;
                    top = cy - height * 3;
                    right = left + width;
                    bottom = top + height;
                    break;
                case 3:
                    left = cx - width / 2.0f;
                    top = cy - height * 3;
                    right = left - width;
                    bottom = top + height;
                    break;
                case 4:
                    left = cx + width * 3.0f / 4.0f;
                    top = cy + height;
                    right = cx + width;
                    bottom = cy + height * 2.0f;
                    break;
                default:
                    left = cx - width * 3.0f / 4.0f;
                    top = cy + height;
                    right = cx - width;
                    bottom = cy + height * 2.0f;
                    break;
            }

            // Delays are taken in pairs from the low and the high end of the 0-200 range
            for (int j = 0; j < gltNum / 2; ++j) {
                // slots = 2 * gltNum splits 0..200 into equal bands, and pair j takes band j from
                // the bottom and band j from the top. Example gltNum = 3: slots is 6, and j = 0
                // takes 0..33 (delay 0, 10 or 20) and 166..200 (delay 166, 176 or 186).
                int slots = gltNum * 2;
                int lower = j * 200 / slots;
                int upper = (j + 1) * 200 / slots;

                int delay = randomSpacedValue(random, lower, upper);
                balls.add(createBall(random, when, delay, cx, cy, left, top, right, bottom));

                lower = (slots - (j + 1)) * 200 / slots;
                upper = (slots - j) * 200 / slots;

                delay = randomSpacedValue(random, lower, upper);
                balls.add(createBall(random, when, delay, cx, cy, left, top, right, bottom));
            }

            // An odd gltNum leaves one ball for a band centred on 100. For gltNum = 3, spread = 66
            // / 2 = 33, so the band is 67..133 and the delay is one of 67, 77, ... 117.
            if (gltNum % 2 == 1) {
                int spread = (200 / gltNum) / 2;
                int lower = 100 - spread;
                int upper = 100 + spread;

                int delay = randomSpacedValue(random, lower, upper);
                balls.add(createBall(random, when, delay, cx, cy, left, top, right, bottom));
            }
        }

        return balls;
    }

    /**
     * The path runs from when + delay to 700 later. widthFactor is 1.0 or 1.2 at even odds and
     * multiplies the absolute left and right values, not offsets from cx, so left 800 and right
     * 1100 become 960 and 1320 at 1.2.
     */
    private static BallPath createBall(SecureRandom random,
                                       long when,
                                       int delay,
                                       float cx,
                                       float cy,
                                       float left,
                                       float top,
                                       float right,
                                       float bottom) {
        float widthFactor = random.nextInt(2) * 0.2f + 1.0f;

        return new BallPath(when + delay,
                when + delay + 700L,
                cx,
                cy,
                left * widthFactor,
                top,
                right * widthFactor,
                bottom);
    }

    /**
     * Returns lower plus a random multiple of 10 that stays below upper, with (upper - lower) / 10
     * possible steps; lower 0 and upper 25 give 0 or 10. A range narrower than 10 returns lower.
     */
    private static int randomSpacedValue(SecureRandom random, int lower, int upper) {
        int spacedValue = 0;

        if (upper - lower >= 10) {
            spacedValue = random.nextInt((upper - lower) / 10) * 10;
        }

        return lower + spacedValue;
    }

    /**
     * Result of the contact tests, with no setters. The no-argument constructor gives an invalid
     * point at (0, 0) and the two-argument one gives a valid point, so callers check isValid
     * before reading x and y.
     */
    public static class CollisionPoint {
        private float x;
        private float y;
        private boolean valid;

        public CollisionPoint() {
            this(0.0f, 0.0f, false);
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isValid() {
            return valid;
        }

        public CollisionPoint(float x, float y) {
            this(x, y, true);
        }

        public CollisionPoint(float x, float y, boolean valid) {
            this.x = x;
            this.y = y;
            this.valid = valid;
        }
    }

    /**
     * peak * 0.009 maps to 1. Example with peak 1000: the divisor is ln 10, so input 9 gives 1 and
     * input 99 gives 2.
     */
    public static float logScale(float input, float peak) {
        return (float) (Math.log(input + 1.0f) / Math.log(peak * 0.009f + 1.0f));
    }

    /**
     * Input 0 gives 0 and input = peak gives peak * 0.009. Example with peak 1000 and input 500:
     * exp(0.5 * ln 10) - 1, about 2.16.
     */
    static float inverseLogScale(float input, float peak) {
        return (float) (Math.exp(input * Math.log(peak * 0.009f + 1) / peak) - 1);
    }

    /**
     * Keeps the centre and multiplies the radius by 2.5 in a new FieldBounds, so radius 40 becomes
     * 100.
     */
    public static FieldBounds scaleCircle(FieldBounds originalCircle) {
        float cx = originalCircle.getCenterX();
        float cy = originalCircle.getCenterY();
        float radius = originalCircle.getRadius() * 2.5f;

        return new FieldBounds(cx, cy, radius);
    }

    /**
     * Circles that overlap or just touch (distance <= r1 + r2) give a valid point. Each axis is
     * handled on its own: step r1 from circle 1's centre toward circle 2's side, then back off by
     * half the overlap. Example (0, 0, 10) and (15, 0, 10): the overlap is 5 and x = 10 - 2.5 =
     * 7.5, while equal y centres take the else branch, so y = -10 + 2.5 = -7.5.
     */
    public static CollisionPoint resolveCircleCollision(float cx1, float cy1, float r1,
                                                        float cx2, float cy2, float r2) {
        float dist = (float) Math.sqrt(Math.pow(cx1 - cx2, 2) + Math.pow(cy1 - cy2, 2));
        float touchDist = r1 + r2;

        if (dist <= touchDist) {
            float cxr1, cyr1;

            if (cx1 < cx2) {
                cxr1 = cx1 + r1 - (touchDist - dist) * 0.5f;
            } else {
                cxr1 = cx1 - r1 + (touchDist - dist) * 0.5f;
            }

            if (cy1 < cy2) {
                cyr1 = cy1 + r1 - (touchDist - dist) * 0.5f;
            } else {
                cyr1 = cy1 - r1 + (touchDist - dist) * 0.5f;
            }

            return new CollisionPoint(cxr1, cyr1);
        } else {
            return new CollisionPoint();
        }
    }

    /**
     * Each bounds rect of both sprites is treated as a circle centred in the rect with radius half
     * its width, so height plays no part. sprite1's bounds form the outer loop, and the first
     * valid contact is returned.
     */
    static CollisionPoint findFirstCollision(AnimatedSprite sprite1,
                                             AnimatedSprite sprite2) {
        for (RectF bound1 : sprite1.getBounds()) {
            for (RectF bound2 : sprite2.getBounds()) {
                CollisionPoint point = resolveCircleCollision(bound1.centerX(),
                        bound1.centerY(),
                        bound1.width() * 0.5f,
                        bound2.centerX(),
                        bound2.centerY(),
                        bound2.width() * 0.5f);
                if (point.isValid()) {
                    return point;
                }
            }
        }

        return new CollisionPoint();
    }

    /**
     * Returns the point where a rect and a circle touch each other, or an invalid
     * point if they don't.
     *
     * @param rect   The rect.
     * @param cx     Center of the circle.
     * @param cy     Center of the circle.
     * @param radius Radius of the circle.
     * @return The point, or an invalid point if the rect and circle don't touch each other.
     */
    static CollisionPoint findRectCirclePoint(RectF rect,
                                              float cx,
                                              float cy,
                                              float radius) {
        // Clamping the circle centre to the rect on each axis gives the rect's nearest point; a
        // centre inside the rect is its own nearest point.
        float pcx;
        float pcy;

        if (cx < rect.left) {
            pcx = rect.left;
        } else if (cx > rect.right) {
            pcx = rect.right;
        } else {
            pcx = cx;
        }

        if (cy < rect.top) {
            pcy = rect.top;
        } else if (cy > rect.bottom) {
            pcy = rect.bottom;
        } else {
            pcy = cy;
        }

        // A zero radius turns this into a distance check that counts the edge. Example: rect
        // 0..100 by 0..100 and a circle at (110, 50) with radius 15 give nearest point (100, 50)
        // at distance 10, so that point is returned.
        if (MibevexUtils.resolveCircleCollision(pcx,
                pcy,
                0f,
                cx,
                cy,
                radius).isValid()) {
            return new CollisionPoint(pcx, pcy);
        } else {
            return new CollisionPoint();
        }
    }

    /**
     * This method finds the first point where a rect of one object touches a circle of a sprite.
     *
     * @param rectsObj The PositionedObject whose bounds are a collection of rects.
     * @param circlObj The AnimatedSprite whose bounds are treated as circles.
     * @return The first point of collision, or an invalid point
     */
    static CollisionPoint findCollisionWithRects(PositionedObject rectsObj,
                                                 AnimatedSprite circlObj) {
        // Null arguments give an invalid point rather than an exception. Circles are built as in
        // findFirstCollision, with radius half the bounds' width.
        if (rectsObj == null || circlObj == null) {
            return new CollisionPoint();
        }

        for (RectF rect : rectsObj.getBounds()) {
            for (RectF circle : circlObj.getBounds()) {
                CollisionPoint point = findRectCirclePoint(rect,
                        circle.centerX(),
                        circle.centerY(),
                        circle.width() * 0.5f);
                if (point.isValid()) {
                    return point;
                }
            }
        }

        return new CollisionPoint();
    }

    /**
     * The sample size always comes from a fresh bounds decode of id, while a caller-supplied opts
     * is changed in place to receive inSampleSize and inJustDecodeBounds = false. The decode is
     * then stretched to exactly reqWidth x reqHeight, so the source aspect ratio is not kept.
     */
    static Bitmap loadScaledBitmap(Resources res,
                                   int id,
                                   int reqWidth,
                                   int reqHeight,
                                   BitmapFactory.Options opts) {
        BitmapFactory.Options bounds;

        if (opts == null) {
            bounds = decodeBounds(res, id);
        } else {
            bounds = opts;
        }

        opts = decodeBounds(res, id);
        bounds.inSampleSize = calculateInSampleSize(opts,
                reqWidth,
                reqHeight);
        // Options from decodeBounds arrive with this flag set to true, and with it set
        // BitmapFactory returns no bitmap.
        bounds.inJustDecodeBounds = false;
        Bitmap rawBitmap = BitmapFactory.decodeResource(res, id, bounds);

        return Bitmap.createScaledBitmap(rawBitmap, reqWidth, reqHeight, true);
    }

    static Bitmap[] loadScaledBitmaps(Resources res,
                                      int[] ids,
                                      int reqWidth,
                                      int reqHeight) {
        return loadScaledBitmapsWithOptions(res,
                ids,
                reqWidth,
                reqHeight,
                null);
    }

    /**
     * Loads each id in order into an array of the same length. A non-null opts object is reused
     * and rewritten for every id.
     */
    static Bitmap[] loadScaledBitmapsWithOptions(Resources res,
                                                 int[] ids,
                                                 int reqWidth,
                                                 int reqHeight,
                                                 BitmapFactory.Options opts) {
        List<Bitmap> bitmaps = new ArrayList<>();

        for (int id : ids) {
            bitmaps.add(loadScaledBitmap(res, id, reqWidth, reqHeight, opts));
        }

        return bitmaps.toArray(new Bitmap[0]);
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight without allocating
     * pixels, so the return value is ignored.
     */
    static BitmapFactory.Options decodeBounds(Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);

        return options;
    }

    /**
     * 201 gives the gold frames, 202 the silver ones and every other value the red ones. The
     * shared static array is returned, so writes to it reach every caller.
     */
    static int[] getTargetFrames(int skillId) {
        switch (skillId) {
            case 201:
                return goldTargetFrames;
            case 202:
                return silverTargetFrames;
            default:
                break;
        }

        return redTargetFrames;
    }

    /**
     * compId 10 gives 3; every other value gives 2.
     */
    public static int getRowSize(int compId) {
        switch (compId) {
            case 10:
                return 3;
            default:
                return 2;
        }
    }
}
