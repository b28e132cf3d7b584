package com.jallelor.sdk.preview;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.jallelor.sdk.goto_.Drawable2;

import java.util.Locale;

public final class PreviewTransform {

    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;

    /**
     * Called by number like the SDK's other classes (blur/ViewTransformer; the case is a + b): 0, 16,
     * 4, 11 give scaleX, scaleY, offsetX, offsetY; 5 updates the zoom, 10 sets the preview bounds.
     */
    public static Object dispatch(Object[] args, int a, int b, int seed) {
        PreviewTransform transform = (PreviewTransform) args[0];
        switch (a + b) {
            case 0: return transform.getScaleX();
            case 16: return transform.getScaleY();
            case 4: return transform.getOffsetX();
            case 11: return transform.getOffsetY();
            case 5: transform.updateZoomFromRatio((Integer) args[1], (Integer) args[2]); return null;
            case 10: transform.setPreviewBounds((Rect) args[1], (Size) args[2]); return null;
            default: throw new IllegalArgumentException("PreviewTransform has no case " + (a + b));
        }
    }

    private void setZoom(float zoom) {
        scaleX = zoom;
        scaleY = zoom;
    }

    public final void setPreviewBounds(Rect boundingBox, Size previewSize) {
        final float previewAspect = (float) previewSize.getWidth() / previewSize.getHeight();
        final float screenAspect = (float) getDisplayWidth() / getDisplayHeight();

        float newScale;
        float newOffsetX;
        float newOffsetY;

        // A display narrower than the preview fits the preview to full width and letterboxes it
        // vertically; otherwise it fits full height and pillarboxes horizontally.
        if (screenAspect < previewAspect) {
            // View size of the preview on screen without any zoom applied; width is set to full screen
            Size viewSize = new Size(getDisplayWidth(), (int) (getDisplayWidth() / previewAspect));

            // The width of the cropped part takes the whole screen width
            float scaleFactorX = (float) boundingBox.width() / previewSize.getWidth();
            int croppedWidth = (int) (viewSize.getWidth() * scaleFactorX);
            Size croppedSize = new Size(croppedWidth, (int) (croppedWidth / screenAspect));
            // The cropped region keeps the display aspect ratio, so scaling its height to the
            // display height also fills the width.
            newScale = (float) getDisplayHeight() / croppedSize.getHeight();

            // Crop position in view coordinates
            float cropOffsetX = boundingBox.left * (viewSize.getWidth() * 1.0f / previewSize.getWidth());
            // Vertical crop offset is measured up from the box's bottom edge, so the preview's y
            // axis is treated as flipped relative to the view.
            float cropOffsetY = (previewSize.getHeight() - boundingBox.bottom)
                    * (viewSize.getHeight() * 1.0f / previewSize.getHeight());
            // Adds the top letterbox margin so the offset is relative to the display, not the
            // fitted preview.
            float offsetInViewY = (getDisplayHeight() - viewSize.getHeight()) / 2.0f + cropOffsetY;

            newOffsetX = modulateValue(cropOffsetX, getDisplayWidth(), newScale);
            newOffsetY = modulateValue(offsetInViewY, getDisplayHeight(), newScale);
        } else {
            // View size of the preview on screen without any zoom applied; height is set to full screen
            Size viewSize = new Size((int) (getDisplayHeight() * previewAspect), getDisplayHeight());

            // The height of the cropped part takes the whole screen height
            float scaleFactorY = (float) boundingBox.height() / previewSize.getHeight();
            int croppedHeight = (int) (viewSize.getHeight() * scaleFactorY);
            Size croppedSize = new Size((int) (croppedHeight * screenAspect), croppedHeight);
            // Both branches derive scale from height; this is consistent because the cropped size
            // has the display aspect ratio.
            newScale = (float) getDisplayHeight() / croppedSize.getHeight();

            // Crop position in view coordinates
            float cropOffsetX = boundingBox.left * (viewSize.getWidth() * 1.0f / previewSize.getWidth());
            float cropOffsetY = (previewSize.getHeight() - boundingBox.bottom)
                    * (viewSize.getHeight() * 1.0f / previewSize.getHeight());
            // Adds the left pillarbox margin so the offset is relative to the display.
            float offsetInViewX = (getDisplayWidth() - viewSize.getWidth()) / 2.0f + cropOffsetX;

            newOffsetX = modulateValue(offsetInViewX, getDisplayWidth(), newScale);
            newOffsetY = modulateValue(cropOffsetY, getDisplayHeight(), newScale);
        }

        // Scale x, y the same so that they appear the same in window
        ValueAnimator scaleAnimation = createAnimator(scaleX, newScale);
        ValueAnimator offsetXAnimation = createDefaultAnimator(offsetX, newOffsetX);
        ValueAnimator offsetYAnimation = createDefaultAnimator(offsetY, newOffsetY);
        offsetXAnimation.addUpdateListener(animation -> onOffsetXUpdate(animation));
        offsetYAnimation.addUpdateListener(animation -> onOffsetYUpdate(animation));

        // Set up animation of the transformation
        AnimatorSet previewAnimatorSet = new AnimatorSet();
        // All three animators share the same 400 ms duration, so playing them together keeps zoom
        // and pan in step.
        previewAnimatorSet
                .play(scaleAnimation)
                .with(offsetXAnimation)
                .with(offsetYAnimation);
        // Posting to the main looper lets this method be called from any thread, since the
        // animators start on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> startAnimatorSet(previewAnimatorSet));
    }

    /**
     * Display size is fetched again on every call, so a change between calls within one bounds
     * update would mix sizes.
     */
    private static int getDisplayWidth() {
        return ((Integer) Drawable2.dispatch(new Object[0], -215157977, 215157979,
                (int) System.currentTimeMillis())).intValue();
    }

    private static int getDisplayHeight() {
        return ((Integer) Drawable2.dispatch(new Object[0], 1343405665, -1343405662,
                (int) System.currentTimeMillis())).intValue();
    }

    private static void startAnimatorSet(AnimatorSet animatorSet) {
        animatorSet.start();
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    private void onScaleUpdate(ValueAnimator animation) {
        scaleX = (float) animation.getAnimatedValue();
        scaleY = scaleX;
    }

    private void onOffsetXUpdate(ValueAnimator animation) {
        offsetX = (float) animation.getAnimatedValue();
    }

    private void onOffsetYUpdate(ValueAnimator animation) {
        offsetY = (float) animation.getAnimatedValue();
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "{sX=%.3f,sY=%.3f,offX=%.3f,offY=%.3f",
                scaleX, scaleY, offsetX, offsetY);
    }

    /**
     * Unlike createAnimator, this attaches no listener; callers add their own.
     */
    private static ValueAnimator createDefaultAnimator(float oldVal, float newVal) {
        ValueAnimator anim = ValueAnimator.ofFloat(oldVal, newVal);
        return anim.setDuration(400);
    }

    private ValueAnimator createAnimator(float oldVal, float newVal) {
        ValueAnimator anim = ValueAnimator.ofFloat(oldVal, newVal);
        anim.setDuration(400);
        anim.addUpdateListener(animation -> onScaleUpdate(animation));
        return anim;
    }

    // Converts a position in view pixels into an offset fraction for the given scale
    private static float modulateValue(float focusValue, float maybeRatio, float scaleFactor) {
        // With focus 270, size 1080 and scale 2 this gives 0.25 * 2 / 1 = 0.5; at a scale of exactly
        // 1 the offset has no effect, so the centre is used.
        if (scaleFactor == 1.0f) {
            return 0.5f;
        }
        return focusValue / maybeRatio * scaleFactor / (scaleFactor - 1.0f);
    }

    public final void updateZoomFromRatio(int currentZoomRatio, int maxZoomRatio) {
        // A zoom ratio equal to the maximum gives a zoom of 1; a maximum of 0 divides by zero.
        setZoom((float) currentZoomRatio / maxZoomRatio);
    }
}
