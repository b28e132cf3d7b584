package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Google Maps renderer's circle (the renderer needs Google Play services, which
 * can't be had here): it replaces the library's class of the same name. It keeps what the circle
 * was made with; {@link #remove} takes it off its map.
 */
public final class Circle {
    private final List<Circle> map;
    private final LatLng center;
    private final double radius;
    private final int fillColor;

    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        map.remove(this);
    }
}
