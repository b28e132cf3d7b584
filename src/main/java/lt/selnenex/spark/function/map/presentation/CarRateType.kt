/*
 * Defines two car rate kinds, standard and long-term, as enum constants.
 */
package lt.selnenex.spark.function.map.presentation

enum class CarRateType {
    StandardRates,
    LongTermRates
}
