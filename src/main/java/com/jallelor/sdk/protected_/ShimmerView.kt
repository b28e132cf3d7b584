/*
 * Draws an image with a moving shimmer band on top. A lazily built ValueAnimator sweeps a position
 * from -0.2 to 1.2 over two seconds, and each frame rebuilds the paint's gradient shader and
 * invalidates. onDraw multiplies that gradient over the image only while running is set.
 * ShimmerAnimatorListener replays the sweep after it ends, for as long as running stays true.
 */
package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

class ShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    private val highlightColor: Int = -0x1
    private var baseColor: Int = -0x333334
    /**
     * Built on the first startShimmer; the listener holds this same instance, so each replay
     * reuses one animator.
     */
    private val animator by lazy { createShimmerAnimator() }

    internal var running: Boolean = false
        private set

    init {
        paint.style = Paint.Style.FILL
        paint.color = baseColor
        // MULTIPLY tints the image pixels already drawn instead of painting over them.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    private fun createShimmerAnimator(): ValueAnimator {
        // The range goes past 0..1 so the band enters and leaves off-screen: at -0.2 it spans
        // -0.2w to 0, at 1.2 it spans 1.2w to 1.4w.
        return ValueAnimator.ofFloat(-0.2f, 1.2f).setDuration(2000L).also {
            it.interpolator = AccelerateDecelerateInterpolator()
            it.addUpdateListener { animator ->
                setGradientPosition(animator.animatedValue as Float)
            }
            it.addListener(ShimmerAnimatorListener(this, it))
        }
    }

    private fun setGradientPosition(p: Float) {
        // The highlight band is a fifth of the view wide and slides horizontally
        val start = width * p
        val bandWidth = width * 0.2f
        paint.shader = LinearGradient(
            start + 0.0f, height * 0.5f, bandWidth + start, height * 0.5f, intArrayOf(
                baseColor, highlightColor, baseColor
            ), null, Shader.TileMode.CLAMP
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (running) {
            canvas.drawRect(
                0f, 0f, width.toFloat(), height.toFloat(), paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is a third of the screen, height is the width divided by 3.39
        val viewWidth = context.resources.displayMetrics.widthPixels / 3
        val viewHeight = (viewWidth / 3.390625f).toInt()

        setMeasuredDimension(
            viewWidth, viewHeight
        )

        (layoutParams as FrameLayout.LayoutParams).bottomMargin = viewHeight
    }

    fun startShimmer() {
        if (running) return
        animator.start()
        running = true
    }

    fun stopShimmer() {
        running = false
        // Cancel fires onAnimationEnd, so listeners are removed first, then the replay listener is
        // re-added for the next startShimmer.
        animator.removeAllListeners()
        animator.cancel()
        animator.addListener(ShimmerAnimatorListener(this, animator))
    }

    companion object
}
