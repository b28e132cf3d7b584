/*
 * Immutable summary of one TorroNo, with model left null when no TorroNoModel is attached.
 */
package app.torrono

import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus

data class TorroNo(
    val id: Int,
    val plateNumberOrVin: String,
    val status: TorroNoStatus,
    val documentStatus: TorroNoDocumentStatus,
    val model: TorroNoModel?,
)
