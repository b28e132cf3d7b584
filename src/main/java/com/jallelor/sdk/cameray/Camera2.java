package com.jallelor.sdk.cameray;

/** One camera of a backend (Camera1Spec, Camera2's specs): its API, lens, index and a description. */
public interface Camera2 {
    CameraApi getType();

    LensFacing getLensFacing();

    int getIndex();

    String describe();
}
