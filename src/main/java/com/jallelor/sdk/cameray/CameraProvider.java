package com.jallelor.sdk.cameray;

/** The camera backend a device offers: Camera1, or Camera2 at its hardware level. */
public enum CameraProvider {
    CAMERA1,
    CAMERA2_LIMITED,
    CAMERA2_FULL,
    CAMERA2_LEGACY,
    CAMERA2_LEVEL3,
    CAMERA2_EXTERNAL
}
