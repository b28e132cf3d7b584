package com.jallelor.sdk.face.model

/**
 * A face the detector found in a frame (see analysis.FrameAnalyzer).
 */
class FaceFeature
