package com.jallelor.sdk.color

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * What the scanner reports to the session's machine; ScannerCollector takes every result as an error.
 */
sealed class ScannerResult {
    class ScannerError(val exception: JalleLorException) : ScannerResult()
}
