/*
 * Maps a classifier type label such as "P" or "DL" to a document type; any other label, including
 * "-", gives null.
 */
@file:JvmName("DocumentClassifierKt")

package com.ixrerex.core.extraction.docfinder.classifier

import com.ixrerex.sdk.document.IxrerexDocumentType

fun IxrerexDocumentType.Companion.fromClassifiedType(classifiedType: String): IxrerexDocumentType? = when (classifiedType) {
    "P" -> IxrerexDocumentType.PASSPORT
    "ID" -> IxrerexDocumentType.ID_CARD
    "DL" -> IxrerexDocumentType.DRIVING_LICENSE
    "V" -> IxrerexDocumentType.VISA
    else -> null
}
