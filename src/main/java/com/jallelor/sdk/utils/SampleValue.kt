package com.jallelor.sdk.utils

/**
 * One sample handed along the frame pipeline (see pipeline.FrameProcessor).
 */
class SampleValue
