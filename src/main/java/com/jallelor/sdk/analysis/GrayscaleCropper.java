/*
 * Crops a region of a bitmap into a new grayscale ARGB_8888 bitmap, and computes the physical
 * screen area in square millimetres. Both public entry points pack their arguments into an Object
 * array and go through dispatch, whose arithmetic test on selector, check and seed picks one
 * branch. cropGrayscale casts the result to Bitmap and getScreenArea casts it to Double, so each
 * relies on its constants reaching the matching branch. The static nextState and cycleState
 * counters are shared by all calls and rewritten on each path.
 */
package com.jallelor.sdk.analysis;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public final class GrayscaleCropper {
    private static int nextState;

    private static int cycleState = 1;

    // Cuts the given region out of the bitmap and draws it in grayscale.
    private static Object createGrayscaleCrop(Object[] args) {
        Bitmap bitmap = (Bitmap) args[0];
        int x = ((Number) args[1]).intValue();
        int y = ((Number) args[2]).intValue();
        int width = ((Number) args[3]).intValue();
        int height = ((Number) args[4]).intValue();
        int entryState = cycleState;
        nextState = ((entryState ^ 9) + ((entryState & 9) << 1)) % 128;
        // Each dimension is clamped to the source size but not to the size minus x or y, so a
        // region running past the right or bottom edge leaves that part transparent.
        Bitmap cropped = Bitmap.createBitmap(Math.min(width, bitmap.getWidth()),
                Math.min(height, bitmap.getHeight()), Bitmap.Config.ARGB_8888);
        if (cropped == null) {
            int state = nextState;
            int stateNext = (state ^ 0x3f) + ((state & 0x3f) << 1);
            cycleState = stateNext % 128;
            if (stateNext % 2 == 0) {
                throw null;
            }
            int stateAnd = state & 0x31;
            int stateOr = state | 0x31;
            cycleState = (((stateAnd | stateOr) << 1) - (stateOr ^ stateAnd)) % 128;
            return null;
        }
        Canvas canvas = new Canvas(cropped);
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix(new float[]{0.2126F, 0.7152F, 0.0722F, 0.0F, 0.0F, 0.2126F, 0.7152F,
                0.0722F, 0.0F, 0.0F, 0.2126F, 0.7152F, 0.0722F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        // setSaturation(0) replaces the whole matrix, so the grayscale weights applied come from
        // it rather than from the array above.
        matrix.setSaturation(0.0F);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawing at (-x, -y) shifts the source so that its pixel (x, y) lands at the crop's
        // origin; for x=10, y=20 the crop starts at source pixel (10, 20).
        canvas.drawBitmap(bitmap, -x, -y, paint);
        int state = nextState;
        int stateNext = -2 - ~((state & 0x64) + (state | 0x64));
        cycleState = stateNext % 128;
        if (stateNext % 2 == 0) {
            throw null;
        }
        return cropped;
    }

    public static Bitmap cropGrayscale(Bitmap bitmap, int x, int y, int width, int height) {
        // x also serves as the dispatch seed.
        return (Bitmap) dispatch(new Object[]{bitmap, x, y, width, height}, -807064297, 807064297, x);
    }

    // Depending on the selector arguments, either crops a bitmap or measures the physical screen area in mm².
    public static Object dispatch(Object[] args, int selector, int check, int seed) {
        int invertedSelector = ~selector;
        Object result;
        if (selector * -432 + check * 434 + ~(~seed | invertedSelector | check) * 433
                + (~(~check | seed) | invertedSelector) * -433
                + (~(selector | check) | ~(seed | invertedSelector)) * 433 != 1) {
            result = createGrayscaleCrop(args);
        } else {
            int entryState = cycleState;
            int entryAnd = entryState & 0x6b;
            nextState = (((entryState ^ 0x6b | entryAnd) << 1) - ((entryState | 0x6b) & ~entryAnd)) % 128;
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // Pixels divided by dpi give inches, and 25.4 turns inches into millimetres; 1080 px
            // at 432 dpi by 1920 px at 384 dpi is 63.5 mm by 127 mm, or 8064.5 mm².
            double area = displayMetrics.widthPixels / displayMetrics.xdpi * 25.4
                    * (displayMetrics.heightPixels / displayMetrics.ydpi * 25.4);
            int exitState = cycleState;
            int exitAnd = exitState & 0x7d;
            int exitXor = (exitState | 0x7d) & ~exitAnd;
            int exitCarry = -(-(exitAnd << 1));
            nextState = (((exitXor | exitCarry) << 1) - (exitXor ^ exitCarry)) % 128;
            result = area;
        }
        return result;
    }

    static double getScreenArea() {
        // The seed is the current time truncated to int.
        return ((Double) dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis())).doubleValue();
    }
}
