/*
 * Holds whether the nudge screen should open and which nudge to show, with null when none applies.
 */
package app.usecase

import lt.selnenex.spark.features.daldelor.DaldeLorNudge

data class GetDaldeLorNudgeUseCaseResult(
    val showScreenOnOpen: Boolean,
    val nudge: DaldeLorNudge?
)
