package com.jallelor.sdk.cameray;

/** One camera of a backend (Camera1Spec, Camera2's specs): its API, lens, index and a description. */
public interface Camera2 {
    CameraApi getType();

    LensFacing getLensFacing();

    int getIndex();

    /** The id the device is opened by: a Camera1 device's is its index. */
    default String getId() {
        return String.valueOf(getIndex());
    }

    String describe();
}
