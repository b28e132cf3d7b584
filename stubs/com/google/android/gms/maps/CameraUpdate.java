package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the Google Maps renderer's camera move (the renderer needs Google Play services,
 * which can't be had here): it replaces the library's class of the same name. It computes the
 * camera a move leads to from the map's current camera and size; see {@link CameraUpdateFactory}.
 */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
