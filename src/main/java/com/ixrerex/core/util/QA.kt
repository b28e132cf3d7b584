/*
 * QA resolves its implementation through ServiceLocator on every read, passing createDefaultQA,
 * which builds a DefaultQA, as the fallback.
 */
package com.ixrerex.core.util

import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.interfaces.QAInterface

private fun createDefaultQA(): QAInterface = DefaultQA()

val QA: QAInterface
    get() = ServiceLocator.getServiceImplementation(QAInterface::class.java, ::createDefaultQA)
