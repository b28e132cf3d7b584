/*
 * Hands out four coroutine scopes, one for each dispatcher given to the constructor. Each scope is
 * built only when its property is first read, and is reused after that. Each one is a plain
 * CoroutineScope over its dispatcher, so the library adds a fresh Job that every coroutine
 * launched in it joins. postOnMain and runOnMain launch on the two main scopes, and cancelAll
 * cancels whichever scopes exist. fork makes a new provider that shares the dispatchers but none
 * of the scopes.
 */
package com.ixrerex.core.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Provides coroutine scopes on the main, main-immediate, background and IO dispatchers.
 * Each scope is created on first use.
 */
class DefaultScopeProvider(
    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    override val mainImmediateDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    override val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default,
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ScopeProviderInterface {
    /**
     * lazy uses its default synchronized mode, so threads racing on the first read still get one
     * shared scope.
     */
    private val mainScopeLazy: Lazy<CoroutineScope> = lazy { createMainScope(this) }
    override val mainScope by mainScopeLazy

    private val mainImmediateScopeLazy: Lazy<CoroutineScope> = lazy { createMainImmediateScope(this) }
    override val mainImmediateScope by mainImmediateScopeLazy

    private val backgroundScopeLazy: Lazy<CoroutineScope> = lazy { createBackgroundScope(this) }
    override val backgroundScope by backgroundScopeLazy

    private val ioScopeLazy: Lazy<CoroutineScope> = lazy { createIoScope(this) }
    override val ioScope by ioScopeLazy

    override fun postOnMain(func: () -> Unit): Job = mainScope.launch { func() }

    /**
     * With the default dispatchers, Main.immediate runs the block at once when already on the main
     * thread, while postOnMain always queues it.
     */
    override fun runOnMain(func: () -> Unit): Job = mainImmediateScope.launch { func() }

    /**
     * isInitialized keeps a scope from being created just to be cancelled. The cancelled scopes
     * stay cached, so coroutines launched on them afterwards start out cancelled.
     */
    override fun cancelAll() {
        if (mainScopeLazy.isInitialized()) mainScope.coroutineContext.cancel()
        if (mainImmediateScopeLazy.isInitialized()) mainImmediateScope.coroutineContext.cancel()
        if (backgroundScopeLazy.isInitialized()) backgroundScope.coroutineContext.cancel()
        if (ioScopeLazy.isInitialized()) ioScope.coroutineContext.cancel()
    }

    /**
     * The new provider starts with none of its scopes built, so cancelAll on one provider leaves
     * the other's coroutines running.
     */
    override fun fork(): ScopeProviderInterface = DefaultScopeProvider(
        mainDispatcher = mainDispatcher,
        mainImmediateDispatcher = mainImmediateDispatcher,
        backgroundDispatcher = backgroundDispatcher,
        ioDispatcher = ioDispatcher
    )


    private fun createMainScope(provider: DefaultScopeProvider): CoroutineScope = kotlinx.coroutines.CoroutineScope(provider.mainDispatcher)

    private fun createMainImmediateScope(provider: DefaultScopeProvider): CoroutineScope = kotlinx.coroutines.CoroutineScope(provider.mainImmediateDispatcher)

    private fun createBackgroundScope(provider: DefaultScopeProvider): CoroutineScope = kotlinx.coroutines.CoroutineScope(provider.backgroundDispatcher)

    private fun createIoScope(provider: DefaultScopeProvider): CoroutineScope = kotlinx.coroutines.CoroutineScope(provider.ioDispatcher)
}
