/*
 * Kinds of car document, each with a fixed integer code from 0 to 3.
 */
package lt.selnenex.spark.features.p2p.domain.model

enum class CarDocumentType(val value: Int) {
    CarRegistration(0),
    CarTechnicalInspection(1),
    CarInsurance(2),
    CarPhoto(3)
}
