/*
 * Contract for a per-frame face analyzer: a frame bitmap and its FaceFeature go through
 * analyzeFrame to an AnalysisResult, with accessors for the frame, label and score, and setters
 * for camera, pause state and threshold.
 */
package com.jallelor.sdk.analysis;

import android.graphics.Bitmap;

import com.jallelor.sdk.cameray.CameraController2;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.result.AnalysisResult;

public interface FrameAnalyzer {

    /** The haptic cues of the capture: a face found, the check completed. */
    enum VibrateEvent {
        FACE_FOUND,
        COMPLETED
    }

    interface Listener {
        void onStart();

        void onStop();
    }

    AnalysisResult analyzeFrame(Bitmap bitmap, FaceFeature faceFeature);

    Bitmap getFrame();

    String getLabel();

    double getScore();

    void setCamera(CameraController2 camera);

    void setPaused(boolean paused);

    void setThreshold(float threshold);
}
