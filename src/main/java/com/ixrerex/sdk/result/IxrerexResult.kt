package com.ixrerex.sdk.result

import java.io.Serializable

/**
 * What IxrerexActivity hands back in EXTRA_RESULT: success with the credential results, or the
 * error that ended the session.
 */
class IxrerexResult internal constructor(
    val isSuccess: Boolean,
    val error: IxrerexError? = null,
    val credentialInfos: List<IxrerexCredentialResult> = emptyList(),
) : Serializable
