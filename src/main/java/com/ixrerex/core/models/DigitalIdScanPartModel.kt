package com.ixrerex.core.models

import com.ixrerex.core.data.ScanMode
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import java.io.Serializable

/**
 * A digital document given as a file in place of the scan: which document, of which country, and
 * for each part the file type and document type it is sent as.
 */
class DigitalIdScanPartModel(
    val documentType: IxrerexDigitalDocument,
    val country: Country,
    val parts: List<Part>,
) : ScanPartModel() {
    var mode = ScanMode.FILE
    var usability = true

    class Part(val options: Options) : Serializable

    class Options(val fileType: String, val idType: String) : Serializable
}
