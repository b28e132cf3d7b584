/*
 * Pairs a java.io.File with the CarDocumentType it is filed under.
 */
package app.torrono

import java.io.File

import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType

data class CarDocument(
    val file: File,
    val type: CarDocumentType,
)
