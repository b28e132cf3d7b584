package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Google Maps renderer's marker image (the renderer needs Google Play services,
 * which can't be had here): it replaces the library's class of the same name and keeps the
 * image's source, a resource id or a bitmap; see {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
