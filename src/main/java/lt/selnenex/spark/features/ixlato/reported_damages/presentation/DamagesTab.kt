/*
 * Enumerates two choices, Photos and Overview, declared in that order.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

@Suppress("EnumEntryName")
enum class DamagesTab {
    Photos, Overview
}
