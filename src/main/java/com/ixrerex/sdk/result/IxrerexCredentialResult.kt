package com.ixrerex.sdk.result

import com.ixrerex.sdk.enums.IxrerexScanMode

import java.io.Serializable

/**
 *
 * IxrerexCredentialResult is the parent of the credential results, e.g. [IxrerexFaceResult].
 *
 * It returns information like the [IxrerexScanMode] and the [IxrerexImageData] of a credential.
 *
 */
open class IxrerexCredentialResult : Serializable {
    /** Information on how the data was extracted. */
    var extractionMode: IxrerexScanMode? = null
        /**
         * Only code in this module assigns the result fields; callers outside it read them.
         */
        internal set
    /** Contains image data of the captured credential. */
    var imageData: IxrerexImageData? = null
        internal set
}
