package ixrerex.defaultui

/** A scan-screen state that asks the user to tilt the document. */
internal abstract class ScanStateWithTilt : AnimationState()
