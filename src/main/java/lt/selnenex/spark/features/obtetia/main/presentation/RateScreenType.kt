/*
 * Defines two constants, ShortTerm and LongTerm, with no data or behavior.
 */
package lt.selnenex.spark.features.obtetia.main.presentation

enum class RateScreenType {
  ShortTerm,
  LongTerm
}
