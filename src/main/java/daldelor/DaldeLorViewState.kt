/*
 * UI state with an optional action and nudge, both null by default.
 */
package daldelor

import lt.selnenex.spark.features.daldelor.DaldeLorNudge

data class DaldeLorViewState(
    val action: DaldeLorAction? = null,
    val daldeLorNudge: DaldeLorNudge? = null,
)
