package com.ixrerex.core.util

import com.ixrerex.core.interfaces.QAInterface

/** The QA hooks in use (see [QA]). */
fun getQA(): QAInterface = QA
