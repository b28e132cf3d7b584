/*
 * Static entry point that returns a new CameraProvider2 as the CameraFactory on every call.
 */
package com.jallelor.sdk.cameray;

public final class CameraFactories {
   public static CameraFactory getCameraFactory() {
      return getCameraProvider2();
   }

   private static CameraProvider2 getCameraProvider2() {
      return new CameraProvider2();
   }
}
