package com.ixrerex.core.util

import com.ixrerex.core.interfaces.QAInterface

/** The QA hooks of a release build: none. */
class DefaultQA : QAInterface
