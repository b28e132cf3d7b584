package com.jallelor.sdk.cameray;

/**
 * Read access to the Y, U and V planes of a camera image.
 */
interface ImagePlaneSource {
    enum PlaneIndex { Y, U, V }

    int getWidth();

    int getHeight();

    int getPixelStride(PlaneIndex planeIndex);

    int getRowStride(PlaneIndex planeIndex);

    byte getByte(PlaneIndex planeIndex, int index);

    void copyPlaneBytes(PlaneIndex planeIndex, int position, byte[] target, int offset, int length);
}
