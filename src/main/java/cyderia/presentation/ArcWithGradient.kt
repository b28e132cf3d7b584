/*
 * Draws a 160dp header filled with layered gradients whose two base colors depend on the voucher's
 * plan type, then paints a white curved shape over the bottom 50dp of the outer box so the header
 * appears to end in an upward arc. The composable picks one color list, builds the gradient stack
 * from its first and last entries, and passes the Canvas draw scope to drawArc, which builds the
 * path and fills it.
 */
package cyderia.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.giftvoucher2.Promotion
import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType
import ui.theme.ColorPalette

private val firstGradientColors = listOf(
    Color(0xFF02B66E),
    Color(0xFF03565B)
)

private val secondGradientColors = listOf(
    Color(0xFF01ABD7),
    Color(0xFF01556B)
)

private val thirdGradientColors = listOf(
    Color(0xFF7884EA),
    Color(0xFF4755CC)
)

@Composable
fun ArcWithGradient(modifier: Modifier = Modifier, voucher: Promotion.MembershipPromo) {

    // Because this when is used as an expression, it must cover every plan type, so adding a plan
    // type also requires choosing a color list here.
    val colorSet = when (voucher.planType) {
        is PlanType.Pro -> {
            thirdGradientColors
        }

        is PlanType.Recharged -> {
            firstGradientColors
        }

        is PlanType.Supercharged -> {
            secondGradientColors
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // Background modifiers paint in order, so the vertical fade from the first color is drawn
        // over the horizontal gradient. The 30% radial tint of the last color goes on top. Its
        // center and radius are in pixels, not dp, so where the glow falls in the box shifts with
        // screen density.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp), contentAlignment = Alignment.TopStart
        ) {
            // Layered gradient background
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush = Brush.horizontalGradient(colors = colorSet))
                    .background(Brush.verticalGradient(colors = listOf(colorSet.first(), Color.Transparent)))
                    .background(
                        Brush.radialGradient(
                            colors = listOf(
                                colorSet.last().copy(alpha = 0.3f),
                                Color.Transparent
                            ),
                            center = Offset(150f, 250f),
                            radius = 220f
                        )
                    )
            )
        }
        // The Canvas is a later child aligned to the bottom, so it draws over the gradient box.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
        ) {

            drawArc(this)

        }
    }
}

/**
 * The control point sits half the height above the top edge, so the curve peaks at a quarter of
 * the canvas height. For example, h = 100 gives a peak at y = 25 in the middle.
 */
private fun drawArc(drawScope: DrawScope) {
    val path = Path()
    val canvasWidth = drawScope.size.width
    val canvasHeight = drawScope.size.height

    // Start from bottom left
    path.moveTo(0f, canvasHeight)

    // Draw the arc
    path.quadraticTo(
        canvasWidth / 2,
        -canvasHeight / 2,
        canvasWidth,
        canvasHeight
    )

    // Complete the path through the bottom right and down below the start
    path.lineTo(canvasWidth, canvasHeight)
    // The fill ends at the bottom-right corner, runs to a point 60 px below the bottom-left, and
    // closes back at the start, so the white covers the whole area under the curve.
    path.lineTo(0f, canvasHeight + 60f)

    // Close the path
    path.close()

    drawScope.drawPath(path, ColorPalette.colorWhite)
}
