package com.ixrerex.core.interfaces

import com.ixrerex.core.Injected

/** Hooks for quality-assurance builds; a test may register its own through ServiceLocator. */
@Injected
interface QAInterface
