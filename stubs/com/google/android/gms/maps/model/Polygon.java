package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Google Maps renderer's polygon (the renderer needs Google Play services, which
 * can't be had here): it replaces the library's class of the same name; {@link #remove} takes it
 * off its map.
 */
public final class Polygon {
    private final List<Polygon> map;

    public Polygon(List<Polygon> map, PolygonOptions options) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
