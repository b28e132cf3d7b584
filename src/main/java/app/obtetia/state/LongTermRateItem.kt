/*
 * Pairs a string-resource title with a ready-to-show text value.
 */
package app.obtetia.state

import androidx.annotation.StringRes

data class LongTermRateItem (
    @StringRes
    val titleRes: Int,
    val value: String
)
