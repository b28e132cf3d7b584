/*
 * Holds the integer codes carried as ExtractionUpdateInterface.state for updates common to
 * extraction clients; subclasses such as the document finder's add codes from 100, apart from
 * these 0 to 13.
 */
package com.ixrerex.core.extraction

/** The updates every extraction client publishes; clients add their own from 100 on. */
open class ExtractionUpdateState {
    companion object {
        const val shotTaken = 0
        const val saveImage = 1
        const val saveHighResolutionImage = 2
        const val holdStill = 3
        const val centerId = 4
        const val tooClose = 5
        const val moveCloser = 6
        const val holdStraight = 7
        const val flash = 8
        const val tilt = 9
        const val skipImage = 10
        const val documentClassified = 11
        const val setExposureAndWhiteBalance = 12
        const val resetOverlay = 13
    }
}
