package com.jallelor.sdk.cameray;

import android.graphics.Bitmap;

/**
 * One YUV 4:2:0 frame from the camera: when it was taken, as a bitmap (whole or one sample per
 * scale x scale block), and its planes re-packed for an encoder colour format.
 */
public interface CameraFrame {
    long getTimestamp();

    Bitmap getBitmap();

    Bitmap getThumbnail(int scale);

    byte[] getPlane(int colorFormat);
}
