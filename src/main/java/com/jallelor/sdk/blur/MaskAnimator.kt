/*
 * Computes where a rectangular mask drawn by a GL shader sits, as shares of the frame, along with
 * its corner radius and color. configure or setImageSizes fix a starting band from the camera and
 * screen sizes, and setOrigin can shift that band. setProgress and the animators then move the
 * vertical bounds by interpolating from that band. Nothing reaches the shader until setOpacity
 * pushes the current values as uniforms, so it has to run after each change and before the draw
 * that should show it.
 */
package com.jallelor.sdk.blur

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.annotation.ColorInt
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.utils.CoordinatesTransformer
import com.jallelor.sdk.utils.CoordinatesTransformer.interpolateTo

internal class MaskAnimator : GlUniformSetter() {
    /**
     * Starting band that the vertical bounds interpolate from; the defaults 1 and 0 cover the
     * whole height, with top above bottom.
     */
    private var startTop = 1f
    private var startBottom = 0f
    private var imageTop = startTop
    private var imageBottom = startBottom
    /**
     * Only setImageSizes and setOrigin change the horizontal bounds; progress never moves them.
     */
    private var imageLeft = 1f
    private var imageRight = 0f

    private var cornerRadius = 0f
    /**
     * RGBA values in 0..1, sent as the shader's maskColor uniform.
     */
    private var maskColor = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f)

    fun setMaskColor(@ColorInt color: Int) {
        // Alpha is always 1, whatever the color's own alpha is; for example, 0xFF8040 gives 1.0,
        // about 0.502, about 0.251 and 1.
        this.maskColor = floatArrayOf(
            Color.red(color)/255f,
            Color.green(color)/255f,
            Color.blue(color)/255f,
            1f
        )
    }

    fun setImageSizes(cameraWidth: Int, cameraHeight: Int, screenWidth: Int, screenHeight: Int) {
        val yProjection = CoordinatesTransformer.getVerticalProjection(Size(cameraWidth, cameraHeight), Size(screenWidth, screenHeight))
        val xProjection = CoordinatesTransformer.getHorizontalProjection(Size(cameraWidth, cameraHeight), Size(screenWidth, screenHeight))
        // Only the start band changes here, so the drawn top and bottom follow only after the next
        // updateBounds.
        this.startTop = yProjection[0]
        this.startBottom = yProjection[1]
        imageLeft = xProjection[0]
        imageRight = xProjection[1]
    }

    /**
     * The last progress given to updateBounds, reused by invalidate and by the non-CLEAR branch of
     * configure.
     */
    private var progressLeft = 1f
    private var progressTotal = 1f

    /**
     * The frame's size: the camera image (turned upright for a portrait orientation) fitted into
     * it is where the mask starts; with no blur (CLEAR) the mask starts open.
     */
    fun configure(width: Int, height: Int, mode: BlurOptions.BlurMode, orientation: Orientation) {
        val portrait = orientation == Orientation.PORTRAIT || orientation == Orientation.REVERSE_PORTRAIT
        // In portrait the camera size is passed swapped, so a 1920x1080 frame is projected as a
        // 1080x1920 image.
        if (portrait) setImageSizes(height, width, width, height) else setImageSizes(width, height, width, height)
        if (mode == BlurOptions.BlurMode.CLEAR) setProgress(0f, 1f) else setProgress(progressTotal, progressTotal)
    }

    /** Recomputes the bounds from the last progress, for the next draw. */
    fun invalidate() = updateBounds(progressLeft, progressTotal)

    /** Moves the mask's starting band so that its middle is the given point (shares of the frame). */
    fun setOrigin(x: Float, y: Float) {
        // The band keeps its size and only moves: a 0.7/0.3 band moved to y = 0.6 becomes 0.8/0.4.
        val halfHeight = (startTop - startBottom) / 2
        val halfWidth = (imageLeft - imageRight) / 2
        startTop = y + halfHeight
        startBottom = y - halfHeight
        imageLeft = x + halfWidth
        imageRight = x - halfWidth
    }

    /** Opens the mask from its starting band to the full frame over [durationMillis]. */
    fun animateTo(durationMillis: Int) {
        // Inside apply, start() resolves to the animator's own start, which is posted to the main
        // looper because ValueAnimator only runs on a Looper thread.
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = durationMillis.toLong()
            // On each frame, progressLeft falls from 1 to 0 against a total of 1.
            addUpdateListener { setProgress(it.animatedValue as Float, 1f) }
            Handler(Looper.getMainLooper()).post { start() }
        }
    }

    fun setOpacity(glProgram: Int) {
        applyUniforms(glProgram)
    }

    fun setProgress(progressLeft: Float, progressTotal: Float) {
        updateBounds(progressLeft, progressTotal)
    }

    fun start() {
        // Grows cornerRadius from 0 to 0.1 over 400 ms; the inner start() is the animator's, not
        // this method, so it does not recurse.
        ValueAnimator.ofFloat(0f, 0.1f).apply {
            duration = 400
            addUpdateListener {
                cornerRadius = this.animatedValue as Float
            }
            Handler(Looper.getMainLooper()).post {
                start()
            }
        }
    }

    // Keeps the top and bottom bounds from overlapping once the mask closes
    private fun updateBounds(progressLeft: Float, progressTotal: Float) {
        this.progressLeft = progressLeft
        this.progressTotal = progressTotal
        val newImageTop = startTop.interpolateTo(progressLeft, progressTotal)
        val newImageBottom = startBottom.interpolateTo(progressLeft, progressTotal)
        imageTop = newImageTop
        imageBottom = newImageBottom
        // Every branch leaves imageBottom equal to 1 - imageTop, so the band stays centred on 0.5.
        // The bound farther in from its own edge is kept and the other is mirrored. For example,
        // top 0.9 and bottom 0.05 give 0.1 > 0.05, so bottom becomes 0.1; top 0.7 and bottom 0.4
        // give 0.3 <= 0.4, so top becomes 0.6.
        if(newImageTop >= 1 && newImageBottom <= 0) {
            imageTop = 1f
            imageBottom = 0f
        } else if(newImageTop >= 1) {
            imageTop = 1 - newImageBottom
        } else if(newImageBottom > 0 && 1 - newImageTop <= newImageBottom ) {
            imageTop = 1 - newImageBottom
        } else {
            imageBottom = 1 - newImageTop
        }
    }

    private fun applyUniforms(glProgram: Int) {
        // These names must match the shader's uniforms; their locations are looked up again on
        // every call.
        setUniform1f(findUniformLocation(glProgram, "imageTop"), imageTop)
        setUniform1f(findUniformLocation(glProgram, "imageBottom"), imageBottom)
        setUniform1f(findUniformLocation(glProgram, "imageLeft"), imageLeft)
        setUniform1f(findUniformLocation(glProgram, "imageRight"), imageRight)
        setUniform1f(findUniformLocation(glProgram, "cornerRadius"), cornerRadius)
        setUniform4fv(findUniformLocation(glProgram, "maskColor"), maskColor[0], maskColor[1], maskColor[2], maskColor[3])
    }

    companion object
}
