/*
 * Captures one camera's identity and capabilities from its CameraCharacteristics once, at
 * construction, and hands them out through accessors. Each accessor packs the instance into an
 * Object array and calls the static dispatch with two constants whose sum picks a routine. That
 * routine reads a field, returns it (the preview size as a fresh copy) and advances the two static
 * counters shared by every instance. Construction needs a CameraListener to choose the preview
 * size from the supported output sizes, and any throwable raised inside it leaves the constructor
 * unchanged.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class CameraSettings2 implements CameraController {
    // Counters changed on every lookup; their parity decides whether a lookup takes a failing path
    private static int dispatchState = 1;
    /**
     * dispatchIndex starts at 0 and dispatchState at 1; routines derive one from the other by
     * adding a constant and reducing modulo 128, so both stay within 0..127.
     */
    private static int dispatchIndex;

    private final String cameraId;
    private final LensFacing lensFacing;

    private final Size previewSize;
    private final Range<Integer> fpsRange;

    /**
     * Only the constructor assigns it here, after rejecting null, so it is never null once an
     * instance exists.
     */
    private Integer sensorOrientation;
    private final Float focalLength;
    /**
     * Stored as returned for SENSOR_INFO_ACTIVE_ARRAY_SIZE with no null check, so
     * getActiveArraySize can return null.
     */
    private final Rect activeArraySize;
    /**
     * Copies of the SurfaceTexture output sizes in the order the stream map reports them; this is
     * the list the listener chooses from.
     */
    protected final List<Size> outputSizes;

    CameraSettings2(String cameraId, LensFacing lensFacing, CameraCharacteristics cameraCharacteristics, Float focalLength, CameraListener cameraListener) {
        try {
            this.cameraId = cameraId;
            this.lensFacing = lensFacing;
            this.focalLength = focalLength;
            StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Orientation is checked before the stream map, so a camera lacking both reports the
            // rotation error.
            if (sensorOrientation == null) {
                throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "Camera rotation unavailable");
            }
            this.sensorOrientation = sensorOrientation;
            this.activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (streamConfigurationMap == null) {
                throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "StreamConfiguration unavailable");
            }
            List<Size> arrayList = new ArrayList<>();
            Size[] outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
            for (Size size : outputSizes) {
                arrayList.add(new Size(size.getWidth(), size.getHeight()));
            }
            this.outputSizes = arrayList;
            // The listener's choice is stored as is; both preview accessors later return only new
            // Size copies of it.
            this.previewSize = cameraListener.selectPreviewSize(this.outputSizes);
            // The FPS range is chosen by CameraFpsRanges.dispatch from the characteristics;
            // getFpsRange later returns this same object.
            this.fpsRange = (Range) CameraFpsRanges.dispatch(new Object[]{cameraCharacteristics}, -1709752346, 1709752348, (int) System.currentTimeMillis());
        } catch (Throwable th) {
            // CameraException2 and any other throwable leave the constructor unchanged without a
            // throws clause; the throw keyword ends the path, since sneakyRethrow never returns
            // normally.
            throw sneakyRethrow(th);
        }
    }

    public final Size getPreviewSize() {
        // Selector sum 6 runs copyPreviewSize.
        return (Size) dispatch(new Object[]{this}, -1052740134, 1052740140, System.identityHashCode(this));
    }

    final Size getPreviewSizeCopy() {
        // Sum 2 builds the copy inline in case 2; the value matches getPreviewSize, but a
        // different counter is updated.
        return (Size) dispatch(new Object[]{this}, 1126705900, -1126705898, System.identityHashCode(this));
    }

    final Range<Integer> getFpsRange() {
        // Sum 0 reaches the default branch, which returns the stored Range itself.
        return (Range) dispatch(new Object[]{this}, -589466027, 589466027, System.identityHashCode(this));
    }

    public final Rect getActiveArraySize() {
        // Sum 4 returns the stored Rect itself, not a copy, so changes a caller makes to it are
        // seen by later callers.
        return (Rect) dispatch(new Object[]{this}, -58513106, 58513110, System.identityHashCode(this));
    }

    @Override // com.jallelor.sdk.cameray.CameraController
    public final Integer getSensorOrientation() {
        // Sum 5 runs readSensorOrientation.
        return (Integer) dispatch(new Object[]{this}, 1960851929, -1960851924, System.identityHashCode(this));
    }

    @Override // com.jallelor.sdk.cameray.CameraController
    public final Float getFocalLength() {
        // Sum 1 runs readFocalLength, which returns the Float given to the constructor, null
        // included.
        return (Float) dispatch(new Object[]{this}, -1070801953, 1070801954, System.identityHashCode(this));
    }

    @Override // com.jallelor.sdk.cameray.CameraController
    public final LensFacing getLensFacing() {
        // Sum 3 runs readLensFacing.
        return (LensFacing) dispatch(new Object[]{this}, -1356907070, 1356907073, System.identityHashCode(this));
    }

    final String getCameraId() {
        // Sum 7 runs readCameraId.
        return (String) dispatch(new Object[]{this}, 186680508, -186680501, System.identityHashCode(this));
    }

    // The selector works out to i + i2; the third argument does not change the result
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI2 = ~i2;
        int iOrI3 = i | i3;
        // The accessors use sums 0 through 7; sum 0 and any unlisted value land in the default
        // branch.
        switch (i * -1335 + i2 * -667 + (~iOrI3 | notI2) * -668 + (i | ~(i3 | notI2)) * 1336 + (iOrI3 | notI2) * 668) {
            case 1:
                return readFocalLength(objArr);
            case 2: {
                CameraSettings2 settings = (CameraSettings2) objArr[0];
                Size size = new Size(settings.previewSize.getWidth(), settings.previewSize.getHeight());
                // From the starting state 1, dispatchIndex becomes 54.
                dispatchIndex = (dispatchState + 53) % 128;
                return size;
            }
            case 3:
                return readLensFacing(objArr);
            case 4: {
                CameraSettings2 settings = (CameraSettings2) objArr[0];
                int i4 = dispatchState;
                dispatchIndex = (i4 + 45) % 128;
                Rect rect = settings.activeArraySize;
                // The bit steps add 0x5d, since twice (x | y) minus (x ^ y) equals x + y; from
                // state 1 dispatchIndex ends at 94, replacing the value set above.
                int i5 = i4 & 0x5d;
                int i6 = (i4 ^ 0x5d | i5) << 1;
                int i7 = -((i4 | 0x5d) & ~i5);
                dispatchIndex = ((i6 & i7) + (i7 | i6)) % 128;
                return rect;
            }
            case 5:
                return readSensorOrientation(objArr);
            case 6:
                return copyPreviewSize(objArr);
            case 7:
                return readCameraId(objArr);
            default: {
                CameraSettings2 settings = (CameraSettings2) objArr[0];
                int i4 = dispatchState;
                // i5 is dispatchState + 0x36 and i6 is i5 - 1, because ~x + 2x equals x - 1; from
                // state 1, i6 is 54.
                int i5 = (i4 ^ 0x36) + ((i4 & 0x36) << 1);
                int i6 = (~i5 + (i5 << 1)) % 128;
                dispatchIndex = i6;
                Range<Integer> range = settings.fpsRange;
                // dispatchState becomes i6 + 0x39 mod 128, so 54 gives 111.
                int i7 = i6 & 0x39;
                int i8 = i6 ^ 0x39 | i7;
                dispatchState = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                return range;
            }
        }
    }

    private static Object readCameraId(Object[] objArr) {
        CameraSettings2 settings = (CameraSettings2) objArr[0];
        int i = dispatchIndex;
        // i1 simplifies to dispatchIndex + 31, since -2 - ~x equals x - 1; from index 0 it is 31,
        // odd, so the id is returned, while an even value ends in a NullPointerException.
        int i1 = -2 - ~(((i | 0x20) << 1) - (i ^ 0x20));
        dispatchState = i1 % 128;
        int i2 = i1 % 2;
        String str = settings.cameraId;
        if (i2 == 0) {
            throw null;
        }
        return str;
    }

    private static Object readLensFacing(Object[] objArr) {
        CameraSettings2 settings = (CameraSettings2) objArr[0];
        int i = dispatchState;
        // dispatchIndex is first dispatchState + 67, then dispatchState + 5; from state 1 the
        // latter is 6, even, so the division by zero is skipped.
        dispatchIndex = (((i | 0x43) << 1) - (i ^ 0x43)) % 128;
        LensFacing lensFacing = settings.lensFacing;
        int i1 = -2 - ~(i + 6);
        dispatchIndex = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 32 / 0;
        }
        return lensFacing;
    }

    private static Object readFocalLength(Object[] objArr) {
        CameraSettings2 settings = (CameraSettings2) objArr[0];
        int i = dispatchState;
        // (i & 0x44) + (i | 0x44) equals i + 0x44, so i1 is dispatchState + 67; from state 1 it is
        // 68, even, and the Float is returned.
        int i1 = (i & 0x44) + (i | 0x44) - 1;
        dispatchIndex = i1 % 128;
        int i2 = i1 % 2;
        Float f = settings.focalLength;
        if (i2 != 0) {
            throw null;
        }
        dispatchIndex = (((i | 0x3f) << 1) - (i ^ 0x3f)) % 128;
        return f;
    }

    private static Object readSensorOrientation(Object[] objArr) {
        CameraSettings2 settings = (CameraSettings2) objArr[0];
        int i = dispatchState;
        // dispatchIndex is set to dispatchState + 33 and then to dispatchState + 87; from state 1
        // the latter is 88, even, so the Integer is returned.
        dispatchIndex = ((i ^ 0x22) + ((i & 0x22) << 1) - 1) % 128;
        Integer num = settings.sensorOrientation;
        int i1 = i + 87;
        dispatchIndex = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return num;
    }

    private static Object copyPreviewSize(Object[] objArr) {
        CameraSettings2 settings = (CameraSettings2) objArr[0];
        // Each call builds a new Size, so callers never hold the stored instance.
        Size size = new Size(settings.previewSize.getWidth(), settings.previewSize.getHeight());
        int i = dispatchIndex;
        // i3 works out to dispatchIndex + 13 and becomes dispatchState; from index 0 it is 13,
        // odd, so the division by zero is skipped.
        int i1 = i & 0xd;
        int i2 = i ^ 0xd | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        dispatchState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 73 / 0;
        }
        return size;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }
}
