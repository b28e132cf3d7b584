/*
 * Turns a membership plan's style hex strings into colours, either as Android colour ints through
 * the resource provider or as Compose Color values. Fixed fallbacks are used when the plan or the
 * colour is absent.
 */
package app.util

import androidx.compose.ui.graphics.Color
import app.membership3.MembershipPlan
import util.fromHex
import lt.selnenex.spark.R
import ui.theme.ColorPalette

class TripColorMapper(private val resourceProvider: ResourceProvider) {

    private val defaultColor = resourceProvider.getColor(R.color.colorCardSurface)

    fun resolvePrimaryColor(plan: MembershipPlan?): Int {
        return plan?.style?.primaryColor?.let {
            // A '#' is prepended here, so the style value is expected without one.
            resourceProvider.parseColor("#$it")
        } ?: defaultColor
    }

    fun resolvePrimaryColorValue(plan: MembershipPlan?): Color {
        return plan?.style?.primaryColor?.let {
            Color.fromHex(it)
        } ?: ColorPalette.colorSurfaceBright
    }

    fun resolveSecondaryColorValue(plan: MembershipPlan?): Color {
        return plan?.style?.secondaryColor?.let {
            Color.fromHex(it)
        } ?: ColorPalette.colorLemonLight
    }

    fun resolveColorPair(plan: MembershipPlan?): ColorPair? {
        val color1 = plan?.style?.gradient?.startColor?.let {
            resourceProvider.parseColor("#$it")
        }
        val color2 = plan?.style?.gradient?.endColor?.let {
            resourceProvider.parseColor("#$it")
        }

        // Both gradient ends must be present. If either one is missing, null is returned instead
        // of a half pair.
        return if (color1 != null && color2 != null) ColorPair(
            color1,
            color2
        ) else null
    }
}
