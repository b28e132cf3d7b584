package com.ixrerex.core.extraction.docfinder.extraction

import com.ixrerex.core.extraction.ExtractionUpdateState

/** The document finder's own updates: the corners found, usable or not. */
class DocFinderUpdateState : ExtractionUpdateState() {
    companion object {
        const val validCorners = 100
        const val invalidCorners = 101
    }
}
