/*
 * Abstracts creation of a CameraProvider, a CameraSession bound to a Camera2 with its callbacks
 * and config, and CameraSpecs for a CameraApi.
 */
package com.jallelor.sdk.cameray;

import android.content.Context;

public interface CameraFactory {
   CameraProvider createCameraManager( Context context);

   CameraSession createCameraView( Context context,  Camera2 camera, CameraSession.CameraCallback callback, CameraListener cameraListener, CameraConfig cameraConfig);

   CameraSpecs createCameraDevice(Context context, CameraApi cameraApi);
}
