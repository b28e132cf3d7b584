package com.ixrerex.core

import android.content.Context
import com.ixrerex.core.error.Error
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface

/**
 * What a scan part reaches of its session: the context, the coroutine scopes, the session's
 * authorization and models; a part that can't go on hands its error to [onError].
 */
class Controller(
    val context: Context,
    val scopeProvider: ScopeProviderInterface,
    val authorizationModel: AuthorizationModel,
    val dataManager: DataManager = DataManager(),
    val onError: (Error) -> Unit = {},
)
