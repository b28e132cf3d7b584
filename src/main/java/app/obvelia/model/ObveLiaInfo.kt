/*
 * Pairs a separate total trip count with a list of TortaZa items.
 */
package app.obvelia.model

import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa

data class ObveLiaInfo(
    val totalTripsCount: Int,
    val trips: List<TortaZa>
)
