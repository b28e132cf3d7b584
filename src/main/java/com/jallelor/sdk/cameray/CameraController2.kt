package com.jallelor.sdk.cameray

/**
 * The camera's per-frame capture values the frame analyzer reads (see analysis.FrameAnalyzer).
 */
class CameraController2
