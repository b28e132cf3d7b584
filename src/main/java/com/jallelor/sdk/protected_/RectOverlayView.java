/*
 * Draws up to four rectangle outlines over whatever is beneath the view, each with its own paint,
 * and marks the centre of three of them with a small circle. Every constructor and public entry
 * point packs its arguments into an Object array and calls dispatch, whose first two key arguments
 * add up to a case number that picks the action. Constructors run the paint setup (case 4), so the
 * paints exist before any drawing. Callers set rectangles through the setters and then call
 * redraw, which invalidates the view so onDraw runs again. A rectangle that was never set stays
 * null and is skipped.
 */
package com.jallelor.sdk.protected_;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RectOverlayView extends View {
    // Rolling counters updated on every call by the call-flow checks.
    private static int phaseState = 1;
    private static int phaseIndex;
    /**
     * Each rectangle field stays null until its setter runs and holds the caller's Rect reference
     * as given.
     */
    private Rect blueRect;
    private Paint bluePaint;
    private Rect greenRect;
    private Paint greenPaint;
    private Paint magentaPaint;
    private Rect magentaRect;
    private Paint redPaint;
    private Rect redRect;

    public RectOverlayView(Context context) {
        super(context);
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    public RectOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    public RectOverlayView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    /**
     * Reached through dispatch's default case, that is, any key sum other than 1 to 6, such as
     * updateBlueRect's -1124167639 + 1124167639 = 0. It only stores the rectangle, so a later
     * redraw is needed before it appears.
     */
    private static Object setBlueRect(Object[] objArr) {
        RectOverlayView view = (RectOverlayView) objArr[0];
        Rect rect = (Rect) objArr[1];
        int i = phaseIndex;
        int i2 = i & ~9 | ~i & 9;
        int i3 = (i & 9) << 1;
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        int i5 = i4 % 128;
        phaseState = i5;
        if (i4 % 2 == 0) {
            view.blueRect = rect;
            int i6 = 98 / 0;
        } else {
            view.blueRect = rect;
        }
        int i6 = i5 & 0x73;
        int i7 = ~i6 & (i5 | 0x73);
        int i8 = -(-(i6 << 1));
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        phaseIndex = i9 % 128;
        if (i9 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Case 2, reached from setEyeRect, whose keys -439799861 + 439799863 add up to 2; it stores
     * the eye rectangle into redRect.
     */
    private static Object setRedRect(Object[] objArr) {
        RectOverlayView view = (RectOverlayView) objArr[0];
        Rect rect = (Rect) objArr[1];
        int i = phaseIndex;
        int i2 = ((i | 8) << 1) - (i ^ 8) - 1;
        phaseState = i2 % 128;
        if (i2 % 2 == 0) {
            view.redRect = rect;
            throw null;
        }
        view.redRect = rect;
        return null;
    }

    /**
     * Case 3 builds each paint with an 8-pixel stroke in STROKE style, so drawRect gives an
     * outline and drawCircle a ring. The colour is left at its default for initPaints to set.
     */
    private static Object createStrokePaint(Object[] objArr) {
        Paint paint = new Paint();
        paint.setStrokeWidth(8.0f);
        paint.setStyle(Paint.Style.STROKE);
        int i = phaseState;
        int i2 = i & 0x53;
        int i3 = i ^ 0x53 | i2;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        phaseIndex = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return paint;
    }

    /**
     * Case 4, reached from the constructors and initialize, whose keys 1014607382 + -1014607378
     * add up to 4. All four paints come from case 3, so they share width and style and differ only
     * in the colour set right after.
     */
    private static Object initPaints(Object[] objArr) {
        RectOverlayView view = (RectOverlayView) objArr[0];
        phaseIndex = (phaseState + 75) % 128;
        // The fourth argument is the current time truncated to int; it plays no part in choosing
        // the case.
        view.greenPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis());
        view.greenPaint.setColor(-16711936);
        view.redPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis());
        view.redPaint.setColor(-65536);
        view.magentaPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis());
        view.magentaPaint.setColor(-65281);
        view.bluePaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis());
        view.bluePaint.setColor(-16776961);
        int i = phaseState;
        int i2 = (i & ~0x47 | ~i & 0x47) + ((i & 0x47) << 1);
        phaseIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 47 / 0;
        }
        return null;
    }

    /**
     * Case 6, reached from setFaceRect, whose keys -720469116 + 720469122 add up to 6; it stores
     * the face rectangle into greenRect.
     */
    private static Object setGreenRect(Object[] objArr) {
        RectOverlayView view = (RectOverlayView) objArr[0];
        Rect rect = (Rect) objArr[1];
        int i = phaseIndex;
        int i2 = (i ^ 0x32) + ((i & 0x32) << 1) - 1;
        phaseState = i2 % 128;
        if (i2 % 2 == 0) {
            view.greenRect = rect;
            throw null;
        }
        view.greenRect = rect;
        return null;
    }

    /**
     * Returns a fresh stroke paint through case 3, the same way initPaints does.
     */
    private static Paint createPaint() {
        return (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis());
    }

    // Runs the operation selected by the sum of the two key arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = i | i2;
        int i5 = ~i;
        int i6 = i5 | ~i3;
        int i7 = ~(i3 | i4);
        Object o = null;
        // In 32-bit arithmetic this reduces to i + i2. Per bit, the second -502 term minus the
        // +502 term equals i & i2, which leaves 503(i+i2) − 502((i|i2)+(i&i2)), and (i|i2)+(i&i2)
        // equals i+i2. The third argument cancels out. For example, setMouthRect passes 2144169393
        // and -2144169388, which add up to 5.
        switch (i * 503 + i2 * 503 + i4 * -502 + (~(~i2 | i5) | ~i6 | i7) * -502 + (~(i6 | i2) | i7) * 502) {
            // Case 1, reached from redraw (550341544 − 550341543 = 1). Calling invalidate marks
            // the view dirty so that onDraw runs on the next frame.
            case 1:
                {
                    View view = (RectOverlayView) objArr[0];
                    int i8 = phaseIndex;
                    int i9 = i8 ^ 0x7d;
                    int i10 = -(-((i8 & 0x7d) << 1));
                    phaseState = (((i9 | i10) << 1) - (i10 ^ i9)) % 128;
                    view.invalidate();
                    phaseIndex = (phaseState + 119) % 128;
                    break;
                }
            case 2:
                o = setRedRect(objArr);
                break;
            case 3:
                o = createStrokePaint(objArr);
                break;
            case 4:
                o = initPaints(objArr);
                break;
            // Case 5 stores the mouth rectangle into magentaRect inline rather than through a
            // helper.
            case 5:
                {
                    RectOverlayView view = (RectOverlayView) objArr[0];
                    Rect rect = (Rect) objArr[1];
                    int i8 = phaseState;
                    int i9 = ((i8 & 0x39) + (i8 | 0x39)) % 128;
                    phaseIndex = i9;
                    view.magentaRect = rect;
                    int i10 = i9 & 0x7b;
                    phaseState = (i10 + (i9 ^ 0x7b | i10)) % 128;
                    break;
                }
            case 6:
                o = setGreenRect(objArr);
                break;
            default:
                o = setBlueRect(objArr);
                break;
        }
        return o;
    }

    /**
     * Makes the same call as the constructors, so it runs case 4 again and replaces all four
     * paints with new ones.
     */
    private void initialize() {
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    public final void updateBlueRect(Rect rect) {
        dispatch(new Object[]{this, rect}, -1124167639, 1124167639, System.identityHashCode(this));
    }

    /**
     * Face, eye and mouth rectangles go to the green, red and magenta fields through cases 6, 2
     * and 5.
     */
    public final void setFaceRect(Rect rect) {
        dispatch(new Object[]{this, rect}, -720469116, 720469122, System.identityHashCode(this));
    }

    public final void setEyeRect(Rect rect) {
        dispatch(new Object[]{this, rect}, -439799861, 439799863, System.identityHashCode(this));
    }

    public final void setMouthRect(Rect rect) {
        dispatch(new Object[]{this, rect}, 2144169393, -2144169388, System.identityHashCode(this));
    }

    /**
     * Forwards to View.draw, which in turn calls onDraw for this view's content.
     */
    @Override
    public void draw(Canvas canvas) {
        int i = phaseIndex;
        int i2 = i & 0x39;
        int i3 = ((i ^ 0x39 | i2) << 1) - ~-((i | 0x39) & ~i2) - 1;
        phaseState = i3 % 128;
        if (i3 % 2 == 0) {
            super.draw(canvas);
            throw null;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int i = phaseIndex;
        int i2 = (i | 0x27) << 1;
        int i3 = -(i ^ 0x27);
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        phaseState = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        // The rectangles are drawn in the order green, red, blue, magenta, so where they overlap
        // the later ones are painted over the earlier ones.
        Rect rect = this.greenRect;
        if (rect != null) {
            i += 25;
            phaseState = i % 128;
            canvas.drawRect(rect, this.greenPaint);
            // The centre mark is a radius-4 ring at the exact float centre; a rectangle from (0,0)
            // to (101,51) gets its ring at (50.5, 25.5).
            canvas.drawCircle(this.greenRect.exactCenterX(), this.greenRect.exactCenterY(), 4.0f, this.greenPaint);
            phaseIndex = (phaseState + 121) % 128;
        }
        Rect rect2 = this.redRect;
        if (rect2 != null) {
            phaseIndex = (phaseState + 101) % 128;
            canvas.drawRect(rect2, this.redPaint);
            canvas.drawCircle(this.redRect.exactCenterX(), this.redRect.exactCenterY(), 4.0f, this.redPaint);
            int i5 = phaseState;
            int i6 = i5 & 0x5f;
            phaseIndex = (i6 + (i5 ^ 0x5f | i6)) % 128;
        }
        Rect rect3 = this.blueRect;
        if (rect3 != null) {
            int i5 = phaseIndex;
            int i6 = ((i5 | 0xb) << 1) - (i5 ^ 0xb);
            phaseState = i6 % 128;
            if (i6 % 2 == 0) {
                canvas.drawRect(rect3, this.bluePaint);
                canvas.drawCircle(this.blueRect.exactCenterX(), this.blueRect.exactCenterY(), 4.0f, this.bluePaint);
                int i7 = 43 / 0;
            } else {
                canvas.drawRect(rect3, this.bluePaint);
                canvas.drawCircle(this.blueRect.exactCenterX(), this.blueRect.exactCenterY(), 4.0f, this.bluePaint);
            }
            int i7 = phaseIndex;
            phaseState = ((i7 & 0x3a) + (i7 | 0x3a) - 1) % 128;
        }
        Rect rect4 = this.magentaRect;
        if (rect4 != null) {
            int i5 = phaseState;
            int i6 = i5 & 0x1f;
            phaseIndex = (i6 - ~(i5 ^ 0x1f | i6) - 1) % 128;
            // The magenta rectangle is drawn as an outline only, without the centre ring that the
            // other three get.
            canvas.drawRect(rect4, this.magentaPaint);
            phaseIndex = (phaseState + 61) % 128;
        }
        int i5 = phaseState;
        int i6 = (i5 ^ 0x65 | i5 & 0x65) << 1;
        int i7 = -(~i5 & 0x65 | i5 & ~0x65);
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        phaseIndex = i8 % 128;
        if (i8 % 2 != 0) {
            int i9 = 78 / 0;
        }
    }

    /**
     * The setters only store rectangles, so the new positions appear on screen only after this
     * call invalidates the view through case 1.
     */
    public final void redraw() {
        dispatch(new Object[]{this}, 550341544, -550341543, System.identityHashCode(this));
    }
}
