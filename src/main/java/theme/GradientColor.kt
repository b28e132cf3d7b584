package theme

import androidx.annotation.ColorInt

/** The two ends of a membership plan's gradient. */
data class GradientColor(@ColorInt val startColor: Int, @ColorInt val endColor: Int)
