package com.ixrerex.core.persistence

import com.ixrerex.core.models.AuthorizationModel

/** Gives the key the session's files are encrypted with. */
interface DataAccessEncryption {
    val sessionKey: AuthorizationModel.SessionKey
}
