package com.jallelor.sdk.cameray;

import android.util.Size;

import java.util.List;

/** Told of a camera backend's failures, and asked which of the camera's output sizes to preview. */
public interface CameraListener {
    void onError(CameraException2 error);

    Size selectPreviewSize(List<Size> sizes);
}
