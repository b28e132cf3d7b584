package com.ixrerex.sdk.document

/** The kinds of physical document the SDK tells apart. */
enum class IxrerexDocumentType {
    PASSPORT,
    ID_CARD,
    DRIVING_LICENSE,
    VISA;

    companion object
}
