package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the Google Maps renderer's initializer (the real one loads the renderer from Google
 * Play services, which can't be had here): it replaces the library's class of the same name. There
 * is nothing to load: it answers success (ConnectionResult.SUCCESS) and tells the callback which
 * renderer is in use, as the real one does once the renderer is loaded. maps-compose waits for this
 * before it shows its MapView.
 */
public final class MapsInitializer {

    public enum Renderer {
        LEGACY,
        LATEST
    }

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (callback != null) callback.onMapsSdkInitialized(preferredRenderer == null ? Renderer.LATEST : preferredRenderer);
        return 0;
    }
}
