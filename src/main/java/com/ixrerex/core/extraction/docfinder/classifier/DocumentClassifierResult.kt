/*
 * Picks the side, country and type entries out of the classifier entries by head key; a missing
 * head gets a placeholder with an empty label, zero confidence and aboveThreshold false.
 */
package com.ixrerex.core.extraction.docfinder.classifier

internal data class DocumentClassifierResult(val entries: List<Entry>) {
    val side: Entry = entries.find {
        it.key == DocumentClassifier.KEY_SIDE
    } ?: Entry(DocumentClassifier.KEY_SIDE, "", 0f, false)
    val country: Entry = entries.find {
        it.key == DocumentClassifier.KEY_COUNTRY
    } ?: Entry(DocumentClassifier.KEY_COUNTRY, "", 0f, false)
    val type: Entry = entries.find {
        it.key == DocumentClassifier.KEY_TYPE
    } ?: Entry(DocumentClassifier.KEY_TYPE, "", 0f, false)

    data class Entry(val key: String, val label: String, val confidence: Float, val aboveThreshold: Boolean)
}
