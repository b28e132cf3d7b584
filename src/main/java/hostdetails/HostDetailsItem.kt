/*
 * One label and value row, optionally shown with a leading drawable.
 */
package hostdetails

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class HostDetailsItem(
    @StringRes val labelRes: Int,
    val value: String,
    @DrawableRes val startDrawable: Int? = null
)
