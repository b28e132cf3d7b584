package com.ixrerex.core.extraction.result

/** A picture the extraction took (or skipped) for [classifier] of the credential part [part]; [batchId] groups pictures uploaded together. */
open class ExtractionResult(val part: String?, val classifier: String, val batchId: String? = null)
