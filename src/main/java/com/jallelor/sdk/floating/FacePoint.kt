package com.jallelor.sdk.floating

/** A face landmark in frame coordinates. */
class FacePoint(val x: Float, val y: Float)
