/*
 * Models a CO2 saving outcome as a sealed type with one Result case.
 */
package app.carbon

sealed class Co2Outcome {
    data class Result(
        val co2KgSaved: Double,
        val treesSaved: Long
    ) : Co2Outcome()
}
