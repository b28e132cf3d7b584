package com.ixrerex.core

import android.content.Context
import android.content.ContextWrapper
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.persistence.DataAccessEncryption

/** The app's context as the SDK's session sees it: with the key the session's files are encrypted with. */
class MobileContext(base: Context, override val sessionKey: AuthorizationModel.SessionKey) : ContextWrapper(base), DataAccessEncryption
