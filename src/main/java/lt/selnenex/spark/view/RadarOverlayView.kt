/*
 * Fills the whole view with an overlay color and leaves a circular hole 245dp across. The hole is
 * centered horizontally and raised by half the defaultMargin dimension. onDraw rebuilds one reused
 * Path each frame and makes its fill inverse, so the path covers everything outside the circle. It
 * then clips the canvas to that path and fills it with the overlay color. Paints, color and
 * padding are created lazily on the first draw. Both paints are transparent, so draws that use
 * them leave no visible marks.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import lt.selnenex.spark.R
import util.dpToPx
import util.getRadarOverlayColor

class RadarOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val transparentPaint: Paint by lazy { createTransparentPaint() }
    private val semiBlackPaint: Paint by lazy { createSemiBlackPaint() }
    private val overlayColor: Int by lazy { overlayColorFrom(context) }
    /**
     * The 245dp diameter is halved to get the radius.
     */
    private val radius: Float = 245.dpToPx() / 2f
    private val bottomPadding: Float by lazy { bottomPaddingFrom(context) }
    /**
     * One Path is kept and reused, so no Path is allocated per frame.
     */
    private val path = Path()

    private fun bottomPaddingFrom(context: Context): Float {
        return context.resources.getDimension(R.dimen.defaultMargin)
    }

    private fun overlayColorFrom(context: Context): Int {
        return context.getRadarOverlayColor()
    }

    private fun createSemiBlackPaint(): Paint {
        return Paint().apply {
            color = Color.TRANSPARENT
        }
    }

    private fun createTransparentPaint(): Paint {
        return Paint().apply {
            color = Color.TRANSPARENT
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Without reset, a new circle would be added on every draw.
        path.reset()

        // Example for the center: with height 1000 and bottomPadding 32, y = (1000 - 32) / 2 =
        // 484, which is 16px above the middle.
        path.addCircle(
            /* x = */ canvas.width.toFloat() / 2f,
            /* y = */ (canvas.height.toFloat() - bottomPadding) / 2f,
            /* radius = */ radius,
            /* dir = */ Path.Direction.CW
        )

        // INVERSE_EVEN_ODD makes the inside of the path the area outside the circle, so clipPath
        // keeps only that area.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD

        canvas.drawCircle(
            /* cx = */ canvas.width / 2f,
            /* cy = */ canvas.height / 2f,
            /* radius = */ radius,
            /* paint = */ transparentPaint
        )

        canvas.drawPath(path, semiBlackPaint)
        // The clip stays in force for the rest of onDraw, so drawColor fills only outside the
        // circle.
        canvas.clipPath(path)
        canvas.drawColor(overlayColor)
    }
}
