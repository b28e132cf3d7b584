package com.ixrerex.core

import android.content.Context
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.scope.ScopeProviderInterface

/** What a scan part reaches of its session: the context, the coroutine scopes and the session's authorization. */
class Controller(val context: Context, val scopeProvider: ScopeProviderInterface, val authorizationModel: AuthorizationModel)
