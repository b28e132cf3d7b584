/*
 * One summary row: title string resource, formatted value text, and value color defaulting to
 * neutral_seventyNine.
 */
package rideinfo

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import lt.selnenex.spark.R

data class RideInfoViewItem(
    @StringRes val titleRes: Int,
    val formattedValue: String,
    @ColorRes val valueTextColorRes: Int = R.color.neutral_seventyNine,
)
