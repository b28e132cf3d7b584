/*
 * Supplies coroutine scopes and their dispatchers for main, main-immediate, background and IO
 * work, plus helpers to launch on the main thread, cancel every scope, and derive an independent
 * provider with fork.
 */
package com.ixrerex.core.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import com.ixrerex.core.Injected
import kotlinx.coroutines.Job

@Injected
interface ScopeProviderInterface {

    val mainScope: CoroutineScope

    val mainImmediateScope: CoroutineScope

    val backgroundScope: CoroutineScope

    val ioScope: CoroutineScope

    val mainDispatcher: CoroutineDispatcher

    val mainImmediateDispatcher: CoroutineDispatcher

    val ioDispatcher: CoroutineDispatcher

    val backgroundDispatcher: CoroutineDispatcher

    fun postOnMain(func: () -> Unit): Job

    fun runOnMain(func: () -> Unit): Job

    fun cancelAll()

    fun fork(): ScopeProviderInterface
}
