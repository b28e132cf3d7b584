package com.ixrerex.core.data.document

import com.ixrerex.sdk.document.IxrerexDocumentType
import java.io.Serializable

/** The document the classifier recognised: its issuing country and type. */
data class ClassifiedDocument(val country: String, val type: IxrerexDocumentType) : Serializable
