package com.ixrerex.core

/**
 * Marks an interface whose implementation is looked up through [ServiceLocator] and may be
 * replaced there.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Injected
