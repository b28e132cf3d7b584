/*
 * Handles the result of configuring a capture session for a Camera2Source. On success, under a
 * shared lock, it stores the session and calls the source's follow-up step; on failure it logs and
 * reports a CAMERA_ERROR to the listener.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.jallelor.sdk.logging.IPLog;

final class Camera2Source$5 extends CameraCaptureSession.StateCallback {
    private Camera2Source camera2Source;

   Camera2Source$5( Camera2Source source) {
      super();
      this.camera2Source = source;
   }

   @Override
   public final void onConfigured( CameraCaptureSession session) {
      synchronized(Camera2Source.access$25000(camera2Source)) {
         // When access$17700 yields null, the new session is neither stored nor reported.
         if ( Camera2Source.access$17700(camera2Source) == null) {
            return;
         }

         Camera2Source.access$18300(camera2Source, session);
         try {
            Camera2Source.access$21800(camera2Source);
         } catch ( CameraAccessException e) {
            e.printStackTrace();
            camera2Source.listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "onConfigured: " + e.getMessage()));
         }
      }

   }

   @Override
   public final void onConfigureFailed( CameraCaptureSession session) {
      IPLog.log(new Object[]{ Camera2Source.access$200(), "CAMERA: onConfigureFailed"}, 2115305184, -2115305183, (int) System.currentTimeMillis());
      camera2Source.listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "onConfigureFailed"));
   }
}
