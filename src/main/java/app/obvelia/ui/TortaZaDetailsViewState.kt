package app.obvelia.ui

import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa

/**
 * Holds one host trip plus loading flag and an optional pending action and dialog.
 */
data class TortaZaDetailsViewState(
    val tortaZa: TortaZa,
    val isLoading: Boolean = false,
    val action: TortaZaAction? = null,
    val dialog: TortaZaDialog? = null
) {
    // Not part of equals/hashCode/toString; derived once from the trip.
    val summary: String = tortaZa.plateNumber + " " + tortaZa.formattedOrderStart
}
