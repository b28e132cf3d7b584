package com.ixrerex.sdk.result

import java.io.Serializable

/**
 * This class is the result of a face capture and tells whether it passed.
 *
 */
data class IxrerexFaceResult internal constructor(val passed: Boolean? = null) :
    IxrerexCredentialResult(),
    Serializable
