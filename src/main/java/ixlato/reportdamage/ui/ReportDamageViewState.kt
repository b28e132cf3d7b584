/*
 * Holds the report damage screen state. Each derived flag is a property initializer, so it is
 * computed once when the object is built, and copy() builds a new object that computes them again.
 */
package ixlato.reportdamage.ui

import lt.selnenex.spark.features.ixlato.CarSource

data class ReportDamageViewState(
    val isLoading: Boolean = false,
    val damageDescription: String = "",
    val plateNumber: String = "",
    val modelTitle: String = "",
    val dialog: ReportDamageDialog? = null,
    val action: ReportDamageAction? = null,
    val incidentPhotos: List<IncidentPhotoItem> = emptyList(),
    val isNewDamageChecked: Boolean = false,
    val source: CarSource = CarSource.Map
) {
    val plateAndModel: String = "$plateNumber $modelTitle"
    private val evOrNewDamage = source == CarSource.EvService || isNewDamageChecked
    val isMapSource = source == CarSource.Map
    /**
     * Submitting needs three things: a description, at least one photo with an upload id, and
     * either an EvService source or a checked new-damage box. For example, source Map with the box
     * unchecked gives false.
     */
    val canSubmit: Boolean =
        damageDescription.isNotEmpty() &&
            incidentPhotos.any { it.uploadId != null } &&
            evOrNewDamage

    /**
     * The check is inclusive, so it stays true with exactly 20 uploaded photos and lets a 21st be
     * added.
     */
    val canAddPhoto: Boolean = incidentPhotos.count { it.uploadId != null } <= 20
}
