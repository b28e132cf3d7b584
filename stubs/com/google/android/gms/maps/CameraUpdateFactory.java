package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps renderer's camera moves (the renderer needs Google Play services,
 * which can't be had here): it replaces the library's class of the same name. Zoom levels follow
 * the Web Mercator tiles the real map uses (256 units wide at zoom 0, twice as wide per level).
 */
public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((current, width, height) ->
            new CameraPosition(current.target, Math.min(MAX_ZOOM, Math.max(0f, current.zoom + amount)), current.tilt, current.bearing));
    }

    /** Centres the bounds and takes the largest zoom that shows them within the map less the padding (pixels). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            LatLng center = bounds.getCenter();
            int w = width - 2 * padding;
            int h = height - 2 * padding;
            if (w <= 0 || h <= 0) {
                return new CameraPosition(center, current.zoom, 0f, 0f);
            }
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) lngSpan += 360;
            double latSpan = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoomX = lngSpan > 0 ? log2(w / 256.0 / (lngSpan / 360.0)) : MAX_ZOOM;
            double zoomY = latSpan > 0 ? log2(h / 256.0 / latSpan) : MAX_ZOOM;
            float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
            return new CameraPosition(center, zoom, 0f, 0f);
        });
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
