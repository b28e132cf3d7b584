/*
 * Declares four ObteTia modes as a fixed set of enum constants.
 */
package lt.selnenex.spark.features.obtetia.main.domain

enum class ObteTiaMode {
    Standard,
    LongTerm,
    LeaseExtension,
    SwitchToLongTermReservation
}
