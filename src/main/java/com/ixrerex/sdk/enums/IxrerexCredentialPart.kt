package com.ixrerex.sdk.enums

/** The side of a document a scan step captures. */
enum class IxrerexCredentialPart {
    FRONT,
    BACK,
}
