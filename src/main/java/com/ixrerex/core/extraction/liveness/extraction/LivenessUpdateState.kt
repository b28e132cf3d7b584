package com.ixrerex.core.extraction.liveness.extraction

import com.ixrerex.core.extraction.ExtractionUpdateState

/** The liveness client's own updates: the hints it shows the user, its overlay colour, and its end. */
class LivenessUpdateState : ExtractionUpdateState() {
    companion object {
        const val faceCenterArea = 200
        const val attachClient = 201
        const val updateColor = 202
        const val centerFace = 203
        const val moveFaceIntoFrame = 204
        const val levelEyesAndDevice = 205
        const val moveFaceCloser = 206
        const val faceTiltUp = 207
        const val faceTiltDown = 208
        const val faceTiltLeft = 209
        const val faceTiltRight = 210
        const val faceTooClose = 211
        const val nextPosition = 212
        const val livenessFinished = 213
    }
}
