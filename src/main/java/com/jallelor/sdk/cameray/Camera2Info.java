package com.jallelor.sdk.cameray;

/** One Camera2 device: its place in the device list, its lens and the id the camera manager opens it by. */
final class Camera2Info implements Camera2 {
    private final int index;
    private final LensFacing lensFacing;
    private final String id;

    Camera2Info(int index, LensFacing lensFacing, String id) {
        this.index = index;
        this.lensFacing = lensFacing;
        this.id = id;
    }

    @Override
    public CameraApi getType() {
        return CameraApi.CAMERA2;
    }

    @Override
    public LensFacing getLensFacing() {
        return lensFacing;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String describe() {
        return "Camera2Info{index=" + index + ", lensFacing=" + lensFacing + ", id=" + id + "}";
    }

    @Override
    public String toString() {
        return describe();
    }
}
