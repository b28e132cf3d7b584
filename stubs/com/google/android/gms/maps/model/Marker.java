package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Google Maps renderer's marker (the renderer needs Google Play services, which
 * can't be had here): it replaces the library's class of the same name. It keeps what the
 * marker was made with; {@link #remove} takes it off its map.
 */
public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private String title;
    private boolean infoWindowShown;
    private float zIndex;
    private Object tag;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.zIndex = options.getZIndex();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    // How the marker is drawn or dragged only (nothing is drawn here).
    public void setSnippet(String snippet) {
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setVisible(boolean visible) {
    }

    public void setAlpha(float alpha) {
    }

    public void setAnchor(float u, float v) {
    }

    public void setInfoWindowAnchor(float u, float v) {
    }

    public void setRotation(float rotation) {
    }

    public void setFlat(boolean flat) {
    }

    public void setDraggable(boolean draggable) {
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        map.remove(this);
    }
}
