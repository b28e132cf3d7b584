/*
 * Origin of a car screen; the damage report uses it to choose where navigation returns.
 */
package lt.selnenex.spark.features.ixlato

enum class CarSource {
    EvService,
    Map
}
