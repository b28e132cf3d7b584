package com.jallelor.sdk.result

/**
 * What the frame analyzer made of one frame (see analysis.FrameAnalyzer).
 */
class AnalysisResult
