package com.jallelor.sdk.config

/**
 * The face capture's options its camera and analyzer are built with (floating/FlowOwner hands it
 * to the camera builder, FaceAnalysisScope to the analyzer).
 */
class FaceConfig
