/*
 * Turns a camera frame and an optional detected face into an AnalysisResult whose status is
 * NO_FACE, TOO_BRIGHT, TOO_FAR, TOO_CLOSE or READY, and on the CAMERA1 path also fires start and
 * stop callbacks on a listener. Every public method packs its arguments into an Object array and
 * calls dispatch, which picks a private static handler from the sum of two key arguments. A frame
 * from analyzeFrame goes straight to analyzeFace unless the camera is CAMERA1. On CAMERA1 it goes
 * through analyzeWithTimeout, which uses the running flag, the elapsed time and a pending reset.
 * The UrlParser built in the constructor holds the measurement state: handlers feed it the face
 * crop, a histogram and camera data, then read its flags and a snapshot.
 */
package com.jallelor.sdk.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jallelor.sdk.cameray.CameraApi;
import com.jallelor.sdk.cameray.CameraConfig;
import com.jallelor.sdk.cameray.CameraController2;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.result.AnalysisResult;
import com.jallelor.sdk.result.CallResult;

public class FaceAnalyzerImpl implements FrameAnalyzer {

    // Control-flow counters; their parity selects the branches taken below.
    private static int stepCount = 1;
    /**
     * running and startTime are set only by setPaused on CAMERA1. pendingReset is set when a
     * running session times out, and it lets the next frame seen while not running call onStart
     * even without a face. bitmap holds the last face crop for getFrame and is null after a frame
     * with no face.
     */
    private static int stepPhase;        private final UrlParser detector;        private final CameraApi cameraType;    private final Listener callback;    private boolean running = false;    private boolean pendingReset = false;    private Bitmap bitmap;    private long startTime = 0L;

    public FaceAnalyzerImpl(Context context, CameraApi cameraType, AnalyzerOptions options, Listener callback, CameraConfig cameraConfig) {
        // The detector is built from the context, options and camera config; the camera API and
        // listener are kept for routing and callbacks.
        this.detector = new UrlParser(context, options, cameraConfig);
        this.cameraType = cameraType;
        this.callback = callback;
    }

    private AnalysisResult makeResult(Bitmap bitmap, FaceFeature face) {
        // The key sum is 0, which matches no case, so this reaches the default branch,
        // analyzeFace.
        return (AnalysisResult)dispatch(new Object[]{this,bitmap,face}, 715846432, -715846432, System.identityHashCode(this));
}

    private static java.lang.Object routeFrame(java.lang.Object[] args) {
    FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
    Bitmap bitmap = (Bitmap) args[1];
    FaceFeature face = (FaceFeature) args[2];
        stepPhase = (stepCount + 87) % 128;
            // isReady (case 10) is true only for CAMERA1. Other cameras get analyzeFace directly,
            // while CAMERA1 frames go through analyzeWithTimeout (case 3), which can return null.
            if(!(Boolean)dispatch(new Object[]{analyzer}, -1631776158, 1631776168, System.identityHashCode(analyzer))) {
            AnalysisResult result = (AnalysisResult)dispatch(new Object[]{analyzer,bitmap,face}, 715846432, -715846432, System.identityHashCode(analyzer));
            stepCount = (stepPhase + 113) % 128;
            return result; }
            stepCount = (stepPhase + 9) % 128;
            AnalysisResult result = (AnalysisResult)dispatch(new Object[]{analyzer,bitmap,face}, 498696371, -498696368, System.identityHashCode(analyzer));
            int step = stepCount + 107;
            stepPhase = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        return result;
}

    private static java.lang.Object analyzeWithTimeout(java.lang.Object[] args) {
        FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
        Bitmap bitmap = (Bitmap) args[1];
        FaceFeature face = (FaceFeature) args[2];
        stepCount = (stepPhase + 39) % 128;
        // Milliseconds since setPaused last set running; startTime starts at 0, so before that
        // call elapsed equals the current epoch time.
        long elapsed = System.currentTimeMillis() - analyzer.startTime;
        if (analyzer.running) {
            int step = stepPhase + 13;
            stepCount = step % 128;
            if (step % 2 == 0) {
                AnalysisResult result = (AnalysisResult) dispatch(new Object[]{analyzer, bitmap, face}, 715846432, -715846432, System.identityHashCode(analyzer));
                throw null;
            }
            // While running, the frame is analyzed through the default case first, and the
            // callbacks below only add side effects to the returned result.
            AnalysisResult result = (AnalysisResult) dispatch(new Object[]{analyzer, bitmap, face}, 715846432, -715846432, System.identityHashCode(analyzer));
            // A missing face ends the session through onStop, but running stays true, since only
            // setPaused changes it.
            if (face == null) {
                analyzer.callback.onStop();
                stepCount = (stepPhase + 93) % 128;
            } else if ((Boolean) dispatch(new Object[]{analyzer, elapsed}, -1633088362, 1633088364, System.identityHashCode(analyzer))) {
                // The detector reports a timeout for this elapsed time, so pendingReset is set
                // before onStop, which lets a later idle frame restart without a face.
                stepPhase = (stepCount + 47) % 128;
                analyzer.pendingReset = true;
                analyzer.callback.onStop();
                stepPhase = (stepCount + 111) % 128;
            }
            int nextStep = stepCount + 95;
            stepPhase = nextStep % 128;
            if (nextStep % 2 != 0) {
                throw null;
            }
            return result;
        }
        // Resumes when a face is seen, a reset is pending, or the wait has elapsed.
        resume: {
            clear: {
                // While idle, a present face goes straight to the restart. With no face, a pending
                // reset or an elapsed wait (case 6, the detector's advanceTime) is needed;
                // otherwise nothing happens.
                if (face == null) {
                    int step = stepPhase + 71;
                    stepCount = step % 128;
                    if (step % 2 == 0) {
                        boolean wasPending = analyzer.pendingReset;
                        int fault = 86 / 0;
                        if (wasPending) {
                            break clear;
                        }
                    } else if (analyzer.pendingReset) {
                        break clear;
                    }
                    if (!(Boolean) dispatch(new Object[]{analyzer, elapsed}, 784466843, -784466837, System.identityHashCode(analyzer))) {
                        break resume;
                    }
                }
            }
            // pendingReset is used up here, before onStart runs.
            analyzer.pendingReset = false;
            analyzer.callback.onStart();
            stepCount = (stepPhase + 99) % 128;
        }
        int finalStep = stepPhase + 119;
        stepCount = finalStep % 128;
        if (finalStep % 2 == 0) {
            throw null;
        }
        // The idle path produces no result, so CAMERA1 callers of analyzeFrame must handle null.
        return null;
    }

    private static java.lang.Object checkTimeout(java.lang.Object[] args) {
    FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
    long value = ((Number) args[1]).longValue();
            int step = stepPhase + 17;
            stepCount = step % 128;
            // Case 2: hands the elapsed milliseconds to the detector's checkTimeout and boxes its
            // answer.
            UrlParser estimator = analyzer.detector;
            if (step % 2 == 0) {
                estimator.checkTimeout(value);
                throw null;
            }
            return Boolean.valueOf(estimator.checkTimeout(value));
    }

    private static java.lang.Object resetDetector(java.lang.Object[] args) {
    FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
            int step = stepPhase + 109;
            stepCount = step % 128;
            if (step % 2 == 0) {
                // Case 1, reached from reset(): clears the detector's peak tracking.
                analyzer.detector.resetPeaks();
                int fault = 72 / 0;
            } else {
                analyzer.detector.resetPeaks();
            }
            return null;
}

    private static java.lang.Object analyzeFace(java.lang.Object[] args) {
        FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
            Bitmap bitmap = (Bitmap) args[1];
            FaceFeature face = (FaceFeature) args[2];
        CallResult status;
        stepPhase = (stepCount + 111) % 128;
        if (face == null) {
            stepPhase = (stepCount + 59) % 128;
            // Without a face, the detector's slow level and color source are cleared and the
            // stored crop is dropped, so getFrame then returns null.
            analyzer.detector.setSlowLevel(null);
            analyzer.detector.setColorSource(null);
            analyzer.bitmap = null;
            stepCount = (stepPhase + 73) % 128;
        } else {
            // FaceFeature's dispatch supplies the face bounds as a RectF.
            RectF faceRect = (RectF) FaceFeature.dispatch(new Object[]{face}, 1583073776, -1583073776, System.identityHashCode(face));
            // The inner region trims 30% of the width from each side and 20% of the height from
            // top and bottom. Example: a 100 by 200 box at (10, 20) gives halfWidth 30 and
            // halfHeight 40, so the crop starts at (40, 60) and is 40 wide and 120 tall.
            int halfWidth = (int) ((faceRect.right - faceRect.left) * 0.6 / 2.0);
            int halfHeight = (int) ((faceRect.bottom - faceRect.top) * 0.4 / 2.0);
            int faceLeft = (int) faceRect.left;
            int faceTop = (int) faceRect.top;
            int rectLeft = faceLeft + halfWidth;
            int rectTop = faceTop + halfHeight;
            // Crop width and height are the box size cast to int minus twice the insets; every
            // cast truncates, so fractional bounds can shift or shrink the crop by a pixel.
            Bitmap faceBitmap = (Bitmap) GrayscaleCropper.dispatch(new Object[]{bitmap, rectLeft, rectTop, (int) (faceRect.right - faceRect.left) - 2 * halfWidth, (int) (faceRect.bottom - faceRect.top) - 2 * halfHeight}, -807064297, 807064297, rectLeft);
            analyzer.bitmap = faceBitmap;
            // The crop's histogram becomes the detector's color source, and the Double from
            // FaceFeature's dispatch becomes its slow level.
            PixelHistogram histogram = new PixelHistogram(faceBitmap);
            analyzer.detector.setSlowLevel(((Double) FaceFeature.dispatch(new Object[]{face}, 2019515742, -2019515741, System.identityHashCode(face))).doubleValue());
            analyzer.detector.setColorSource(histogram);
            stepPhase = (stepCount + 29) % 128;
        }
        // The snapshot is taken only after the inputs above are set. isReady tells it whether the
        // camera is CAMERA1, and publish then stamps which API produced it.
        ByteProcessor stats = analyzer.detector.computeSnapshot(analyzer.isReady());
        analyzer.publish(stats);
        // Status starts as READY and is overridden by priority. With no face it is NO_FACE.
        // Otherwise the detector's flags are checked in order: TOO_BRIGHT, then TOO_FAR, then
        // TOO_CLOSE.
        status = CallResult.READY;
        if (face == null) {
            int step = stepCount + 123;
            stepPhase = step % 128;
            if (step % 2 != 0) {
                status = CallResult.NO_FACE;
                int fault = 8 / 0;
            } else {
                status = CallResult.NO_FACE;
            }
            stepPhase = (stepCount + 77) % 128;
        } else {
            if (analyzer.detector.isRisingFlag()) {
                int step = stepCount + 45;
                stepPhase = step % 128;
                if (step % 2 != 0) {
                    status = CallResult.TOO_BRIGHT;
                    int fault = 18 / 0;
                } else {
                    status = CallResult.TOO_BRIGHT;
                }
            } else {
                if (analyzer.detector.isLowFlag()) {
                    stepCount = (stepPhase + 99) % 128;
                    status = CallResult.TOO_FAR;
                    stepPhase = (stepCount + 23) % 128;
                } else {
                    if (analyzer.detector.isConditionAMet()) {
                        stepPhase = (stepCount + 125) % 128;
                        status = CallResult.TOO_CLOSE;
                        stepPhase = (stepCount + 7) % 128;
                    }
                }
            }
        }
        // The result pairs the status with the same snapshot instance that publish updated.
        AnalysisResult result = new AnalysisResult(status, stats);
        stepPhase = (stepCount + 91) % 128;
        return result;
    }

    private static java.lang.Object applyCamera(java.lang.Object[] args) {
    FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
    CameraController2 cameraController2 = (CameraController2) args[1];
            int step = stepPhase + 67;
            stepCount = step % 128;
            if (step % 2 == 0) {
                // Case 8, from setCamera: passes the controller to the detector's
                // loadMeasurements.
                analyzer.detector.loadMeasurements(cameraController2);
                throw null;
            }
            analyzer.detector.loadMeasurements(cameraController2);
            return null;
}

    private static java.lang.Object checkCamera1(java.lang.Object[] args) {
        FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
        stepPhase = (stepCount + 33) % 128;
        // Case 10, used as isReady: true only for CAMERA1, which gates both the timeout path and
        // setPaused.
        if (analyzer.cameraType == CameraApi.CAMERA1) {
            stepPhase = (stepCount + 55) % 128;
            int step = stepPhase + 117;
            stepCount = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        stepCount = (stepPhase + 25) % 128;
        return Boolean.FALSE;
    }

    private void reset() {
        // Key sum 1 selects resetDetector.
        dispatch(new Object[]{this}, -1571007101, 1571007102, System.identityHashCode(this));
    }

    private synchronized void publish(ByteProcessor stats) {
        // Runs synchronized on this instance. It writes usesCamera2 as true for every camera API
        // except CAMERA1.
        boolean camera2 = true;
        stepCount = (stepPhase + 21) % 128;
        if (cameraType != CameraApi.CAMERA1) {
            stepCount = (stepPhase + 39) % 128;
        } else {
            stepPhase = (stepCount + 97) % 128;
            camera2 = false;
        }
        stats.usesCamera2 = camera2;
        int step = stepPhase + 125;
        stepCount = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw null;
    }

    private static java.lang.Object applyRunning(java.lang.Object[] args) {
        // Case 7, from setPaused: does nothing unless the camera is CAMERA1. The passed flag is
        // stored in running unchanged, so setPaused(true) marks the session running. startTime
        // restarts either way, and a true flag also clears the detector's peaks through case 1.
        FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];        boolean active = (Boolean) args[1];        stepCount = (stepPhase + 15) % 128;        if ((Boolean)dispatch(new Object[]{analyzer}, -1631776158, 1631776168, System.identityHashCode(analyzer))) {
            stepPhase = (stepCount + 21) % 128;
            analyzer.running = active;
            analyzer.startTime = System.currentTimeMillis();
            if (active) {
                int step = stepCount + 27;
                stepPhase = step % 128;
                if (step % 2 != 0) {
                    dispatch(new Object[]{analyzer}, -1571007101, 1571007102, System.identityHashCode(analyzer));
                    throw null;
                }
                dispatch(new Object[]{analyzer}, -1571007101, 1571007102, System.identityHashCode(analyzer));
                stepCount = (stepPhase + 95) % 128;
            }
        }
        int finalStep = stepCount + 5;
        stepPhase = finalStep % 128;
        if (finalStep % 2 != 0) {
            throw null;
        }
            return null;
}

    private static java.lang.Object readLabel(java.lang.Object[] args) {
        FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
        int step = stepCount + 45;
        stepPhase = step % 128;
        // Case 4, from getLabel: returns the String produced by UrlParser's dispatch for this
        // detector.
        UrlParser estimator = analyzer.detector;
        Object[] labelArgs = new Object[1];
        if (step % 2 != 0) {
            labelArgs[0] = estimator;
            String label = (String) UrlParser.dispatch(labelArgs, 975485971, -975485962, System.identityHashCode(estimator));
            throw null;
        }
        labelArgs[0] = estimator;
        return (String) UrlParser.dispatch(labelArgs, 975485971, -975485962, System.identityHashCode(estimator));
    }

    private static java.lang.Object readScore(java.lang.Object[] args) {
        FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
        double average;
        int step = stepCount + 93;
        stepPhase = step % 128;
        // Case 5, from getScore: the detector's average level, boxed as a Double.
        UrlParser estimator = analyzer.detector;
        if (step % 2 != 0) {
            average = estimator.getAverageLevel();
            int fault = 85 / 0;
        } else {
            average = estimator.getAverageLevel();
        }
        int nextStep = stepPhase + 9;
        stepCount = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return average;
}

    private static java.lang.Object applyOffset(java.lang.Object[] args) {
    FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
    float average = ((Number) args[1]).floatValue();
            stepPhase = (stepCount + 49) % 128;
            // Case 12, from setThreshold: forwards the float to the detector's setOffset.
            analyzer.detector.setOffset(average);
            int step = stepCount + 41;
            stepPhase = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return null;
}

    private static java.lang.Object readFrame(java.lang.Object[] args) {
    FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
        int step = stepPhase + 105;
        stepCount = step % 128;
        // Case 11, from getFrame: the last crop stored by analyzeFace, which is null before any
        // face is seen or after a frame without one.
        Bitmap frame = analyzer.bitmap;
        if (step % 2 == 0) {
            throw null;
        }
        return frame;
}

    // Routes a call to the member selected by the key arguments.
    public static Object dispatch(Object[] args, int selector, int offset, int seed) {
        // The switch value reduces to selector + offset, because the seed and mixed terms cancel
        // out. Example: analyzeFrame passes -981562929 and 981562938, whose sum 9 selects
        // routeFrame. Any sum outside 1 to 12, such as the 0 from makeResult, reaches analyzeFace.
        int mixed = ~seed | selector;
        switch (selector * -494 + offset * -494 + ~(selector | offset) * -495 + mixed * 495 + (~(~selector | ~offset) | ~mixed) * 495) {
            case 1:
                return resetDetector(args);
            case 2:
                return checkTimeout(args);
            case 3:
                return analyzeWithTimeout(args);
            case 4:
                return readLabel(args);
            case 5:
                return readScore(args);
            case 6: {
                // Case 6, from hasElapsed: asks the detector's advanceTime whether the idle wait
                // has passed.
                FaceAnalyzerImpl analyzer = (FaceAnalyzerImpl) args[0];
                long value = ((Number) args[1]).longValue();
                stepCount = (stepPhase + 105) % 128;
                boolean elapsed = analyzer.detector.advanceTime(value);
                stepPhase = (stepCount + 87) % 128;
                return elapsed;
            }
            case 7:
                return applyRunning(args);
            case 8:
                return applyCamera(args);
            case 9:
                return routeFrame(args);
            case 10:
                return checkCamera1(args);
            case 11:
                return readFrame(args);
            case 12:
                return applyOffset(args);
            default:
                return analyzeFace(args);
        }
    }

    @Override
    public final AnalysisResult analyzeFrame(Bitmap bitmap2, FaceFeature face) {
        // Key sum 9 selects routeFrame.
        return (AnalysisResult) dispatch(new Object[]{this, bitmap2, face}, -981562929, 981562938, System.identityHashCode(this));
    }

    private boolean isReady() {
        // Key sum 10 selects checkCamera1.
        return (Boolean) dispatch(new Object[]{this}, -1631776158, 1631776168, System.identityHashCode(this));
    }

    @Override
    public final Bitmap getFrame() {
        // Key sum 11 selects readFrame.
        return (Bitmap) dispatch(new Object[]{this}, -1391687679, 1391687690, System.identityHashCode(this));
    }

    @Override
    public final void setThreshold(float offset) {
        // Key sum 12 selects applyOffset.
        dispatch(new Object[]{this, offset}, 375446550, -375446538, System.identityHashCode(this));
    }

    @Override
    public final double getScore() {
        // Key sum 5 selects readScore.
        return (Double) dispatch(new Object[]{this}, -1501946300, 1501946305, System.identityHashCode(this));
    }

    @Override
    public final String getLabel() {
        // Key sum 4 selects readLabel.
        return (String) dispatch(new Object[]{this}, -105543232, 105543236, System.identityHashCode(this));
    }

    private boolean isTimedOut(long elapsedTime) {
        // Key sum 2 selects checkTimeout.
        return (Boolean) dispatch(new Object[]{this, elapsedTime}, -1633088362, 1633088364, System.identityHashCode(this));
    }

    private boolean hasElapsed(long elapsedTime) {
        // Key sum 6 selects the inline advanceTime case.
        return (Boolean) dispatch(new Object[]{this, elapsedTime}, 784466843, -784466837, System.identityHashCode(this));
    }

    @Override
    public final void setPaused(boolean isPaused) {
        // Key sum 7 selects applyRunning.
        dispatch(new Object[]{this, isPaused}, -1755790825, 1755790832, System.identityHashCode(this));
    }

    private AnalysisResult makeResultInternal(Bitmap bitmap2, FaceFeature face) {
        // Key sum 3 selects analyzeWithTimeout.
        return (AnalysisResult) dispatch(new Object[]{this, bitmap2, face}, 498696371, -498696368, System.identityHashCode(this));
    }

    @Override
    public final void setCamera(CameraController2 cameraController2) {
        // Key sum 8 selects applyCamera.
        dispatch(new Object[]{this, cameraController2}, -2112567394, 2112567402, System.identityHashCode(this));
    }
}
