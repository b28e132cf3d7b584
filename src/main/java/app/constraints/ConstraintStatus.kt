/*
 * Outcome of a constraint check: satisfied, or not met with an integer reason.
 */
package app.constraints

sealed class ConstraintStatus {
    object Satisfied:ConstraintStatus()
    data class ConstraintsNotMet(val reason:Int):ConstraintStatus()
}
