package com.ixrerex.sdk.document

/** A document uploaded as a file (a digital identity) instead of being scanned. */
data class IxrerexDigitalDocument(val title: String) : IxrerexDocument
