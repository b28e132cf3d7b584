/*
 * Forwards each completed capture from a capture session to its Camera2Source, wrapping the
 * TotalCaptureResult in a new CameraController2.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class Camera2Source$1 extends CameraCaptureSession.CaptureCallback {
    private Camera2Source camera2Source;

   Camera2Source$1( Camera2Source source) {
      super();
      this.camera2Source = source;
   }

   @Override
   public final void onCaptureCompleted( CameraCaptureSession session,  CaptureRequest request,  TotalCaptureResult result) {
      // A new wrapper is built for every completed frame; failed captures are not overridden here,
      // so they are not forwarded.
      camera2Source.onCaptureResult(new CameraController2(result));
   }
}
