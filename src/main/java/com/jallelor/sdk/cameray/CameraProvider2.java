/*
 * Implements CameraFactory by listing cameras through either the Camera2 CameraManager or the
 * legacy Camera API, picking a provider tier from the Camera2 hardware level, and building a
 * session controller for a chosen camera. Each public method and each private helper passes
 * through the static dispatch method, which folds three integer keys into an operation number and
 * calls one of six private handlers with an Object[] of arguments. Handlers read that array by
 * position, so the layout each caller builds must match the indexes its handler reads. Camera
 * query failures are wrapped in CameraException2 and leave unchecked through sneakyThrow.
 */
package com.jallelor.sdk.cameray;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

public class CameraProvider2 implements CameraFactory {
    // Counters mixed on every call; several paths branch on their parity.
    private static int seedA = 1;
    private static int seedB = 0;

    /**
     * Sends an empty argument array with the current time as key3, and casts whatever dispatch
     * returns to CameraSpecs.
     */
    private static CameraSpecs listCamera1Devices() {
        return (CameraSpecs) dispatch(new Object[0], 1076653866, -1076653866, (int) System.currentTimeMillis());
    }

    /**
     * The facing value goes both as the only array element, which mapLensFacing reads at index 0,
     * and as key3.
     */
    private static LensFacing lensFacingOf(int facing) {
        return (LensFacing) dispatch(new Object[]{facing}, -1719822054, 1719822055, facing);
    }

    private static Object findHardwareLevel(Object[] args) {
        try {
            // Index 1 holds the Context because createCameraManager places the factory instance at
            // index 0.
            Context context = (Context) args[1];
            int i = seedA;
            seedB = ((i & ~0x3f | ~i & 0x3f) + ((i & 0x3f) << 1)) % 128;
            // First lists the Camera2 devices, then asks CameraSpecs.dispatch for one Camera2
            // entry from that list; a null entry ends the method with null rather than with the
            // CAMERA1 fallback.
            CameraSpecs cameraSet = (CameraSpecs) dispatch(new Object[]{context}, 1277392195, -1277392193,
                    (int) System.currentTimeMillis());
            Camera2 camera2 = (Camera2) CameraSpecs.dispatch(new Object[]{cameraSet}, 495464458, -495464455,
                    System.identityHashCode(cameraSet));
            if (camera2 == null) {
                int i1 = seedB;
                seedA = (((i1 ^ 0x2d | i1 & 0x2d) << 1) - (~i1 & 0x2d | i1 & ~0x2d)) % 128;
                return null;
            }
            // "camera" is the value of Context.CAMERA_SERVICE; if no manager comes back, the whole
            // level check is skipped and CAMERA1 is returned.
            CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
            if (cameraManager != null) {
                int i1 = seedB;
                int i2 = i1 & 0x69;
                int i3 = i1 ^ 0x69 | i2;
                seedA = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
                Integer hardwareLevel;
                int level = 0;
                try {
                    // level starts at 0 but is only read when hardwareLevel is non-null, so a
                    // missing level is never taken for level 0 (LIMITED).
                    hardwareLevel = (Integer) cameraManager.getCameraCharacteristics(camera2.getId())
                            .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (hardwareLevel != null) {
                        int i4 = seedB;
                        int i5 = i4 & 0x4d;
                        int i6 = i5 - ~(i4 ^ 0x4d | i5) - 1;
                        seedA = i6 % 128;
                        level = hardwareLevel.intValue();
                        if (i6 % 2 == 0) {
                            int unused = 71 / 0;
                        }
                    }
                } catch (CameraAccessException | RuntimeException e) {
                    e.printStackTrace();
                    throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage());
                }
                if (hardwareLevel != null) {
                    // The cases follow Android's INFO_SUPPORTED_HARDWARE_LEVEL constants: 0
                    // LIMITED, 1 FULL, 2 LEGACY, 3 LEVEL_3, 4 EXTERNAL. For example, a device
                    // reporting 2 yields CAMERA2_LEGACY.
                    switch (level) {
                        case 0: {
                            CameraProvider cameraProvider = CameraProvider.CAMERA2_LIMITED;
                            int i8 = seedA;
                            seedB = (((i8 | 0x3a) << 1) - (i8 ^ 0x3a) - 1) % 128;
                            return cameraProvider;
                        }
                        case 1: {
                            CameraProvider cameraProvider = CameraProvider.CAMERA2_FULL;
                            int i8 = seedA;
                            int i9 = (i8 & 0x46) + (i8 | 0x46);
                            int i10 = ~i9 + (i9 << 1);
                            seedB = i10 % 128;
                            if (i10 % 2 != 0) {
                                int unused = 11 / 0;
                            }
                            return cameraProvider;
                        }
                        case 2: {
                            CameraProvider cameraProvider = CameraProvider.CAMERA2_LEGACY;
                            int i8 = seedA;
                            seedB = (((i8 ^ 0x19 | i8 & 0x19) << 1) - (~i8 & 0x19 | i8 & ~0x19)) % 128;
                            return cameraProvider;
                        }
                        case 3: {
                            CameraProvider cameraProvider = CameraProvider.CAMERA2_LEVEL3;
                            int i8 = seedA;
                            int i9 = i8 & 0x59;
                            int i10 = i9 + (i8 ^ 0x59 | i9);
                            seedB = i10 % 128;
                            if (i10 % 2 != 0) {
                                int unused = 52 / 0;
                            }
                            return cameraProvider;
                        }
                        case 4: {
                            CameraProvider cameraProvider = CameraProvider.CAMERA2_EXTERNAL;
                            int i8 = seedB;
                            int i9 = i8 & 0x69;
                            int i10 = ((i8 | 0x69) & ~i9) + (i9 << 1);
                            seedA = i10 % 128;
                            if (i10 % 2 == 0) {
                                throw null;
                            }
                            return cameraProvider;
                        }
                        // A level outside 0 to 4 leaves the switch, and like a null level it ends
                        // in the CAMERA1 fallback below.
                        default:
                            break;
                    }
                }
                int i4 = seedA;
                int i5 = i4 | 0x5d;
                seedB = ((i5 << 1) - ~-(~(i4 & 0x5d) & i5) - 1) % 128;
            }
            CameraProvider cameraProvider = CameraProvider.CAMERA1;
            int i1 = seedA;
            int i2 = (i1 & 0x17) - ~(i1 | 0x17) - 1;
            seedB = i2 % 128;
            if (i2 % 2 != 0) {
                int unused = 40 / 0;
            }
            return cameraProvider;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static Object loadCamera2Devices(Object[] args) {
        try {
            // Index 0 holds the Context here, because the internal callers pass a one-element
            // array rather than the factory-first layout.
            Context context = (Context) args[0];
            List<Camera2> cameras = new ArrayList<>();
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
                // When the manager is missing, the loop is skipped and a CAMERA2 spec with an
                // empty list is still returned, not null.
                if (cameraManager != null) {
                    int i = seedA;
                    int i1 = i & 0x7b;
                    seedB = (i1 + (i ^ 0x7b | i1)) % 128;
                    String[] cameraIdList = cameraManager.getCameraIdList();
                    int length = cameraIdList.length;
                    int i2 = seedA;
                    int i3 = i2 & 0x5b;
                    int i4 = (i2 | 0x5b) & ~i3;
                    int i5 = i3 << 1;
                    seedB = ((i4 & i5) + (i4 | i5)) % 128;
                    int index = 0;
                    while (index < length) {
                        int i7 = seedA;
                        int i8 = i7 & 0x19;
                        seedB = (i8 + (i7 ^ 0x19 | i8)) % 128;
                        String cameraId = cameraIdList[index];
                        // A CameraAccessException for any single id aborts the whole listing
                        // instead of skipping that camera.
                        Integer facing = (Integer) cameraManager.getCameraCharacteristics(cameraId)
                                .get(CameraCharacteristics.LENS_FACING);
                        // Cameras that report no LENS_FACING are left out of the list.
                        if (facing != null) {
                            int facingValue = facing.intValue();
                            LensFacing lensFacing = (LensFacing) dispatch(new Object[]{facingValue}, -1719822054,
                                    1719822055, facingValue);
                            // The index is the list size, not the loop position, so indexes stay
                            // contiguous: with ids "0", "1", "2" where "1" reports no facing, "0"
                            // gets index 0 and "2" gets index 1.
                            cameras.add(new Camera2Info(cameras.size(), lensFacing, cameraId));
                            int i9 = seedA;
                            int i10 = i9 ^ 0x35;
                            int i11 = (i9 & 0x35 | i10) << 1;
                            int i12 = -i10;
                            seedB = ((i11 & i12) + (i11 | i12)) % 128;
                        }
                        index++;
                        int i13 = seedB;
                        seedA = ((i13 ^ 9) - ~((i13 & 9) << 1) - 1) % 128;
                    }
                }
                CameraSpecs cameraSet = new CameraSpecs(CameraApi.CAMERA2, cameras);
                int i = seedB;
                int i1 = (i | 0x71) << 1;
                int i2 = -(i ^ 0x71);
                seedA = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                return cameraSet;
            } catch (CameraAccessException | RuntimeException e) {
                e.printStackTrace();
                throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage());
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static Object selectCameras(Object[] args) {
        // Reads index 1 and index 2 to match the {this, context, api} array built by
        // createCameraDevice.
        Context context = (Context) args[1];
        CameraApi api = (CameraApi) args[2];
        int i = seedA + 9;
        seedB = i % 128;
        if (i % 2 != 0) {
            int unused = 6 / 0;
        }
        // A null api, or any value other than CAMERA1 or CAMERA2, returns null and does not fall
        // back to either list.
        if (api != null) {
            switch (api) {
                case CAMERA1: {
                    CameraSpecs cameraSet = (CameraSpecs) dispatch(new Object[0], 1076653866, -1076653866,
                            (int) System.currentTimeMillis());
                    int i1 = seedA;
                    int i2 = (i1 & 1) + (i1 | 1);
                    seedB = i2 % 128;
                    if (i2 % 2 != 0) {
                        throw null;
                    }
                    return cameraSet;
                }
                case CAMERA2: {
                    CameraSpecs cameraSet = (CameraSpecs) dispatch(new Object[]{context}, 1277392195,
                            -1277392193, (int) System.currentTimeMillis());
                    int i1 = seedA;
                    seedB = (((i1 ^ 0x6f | i1 & 0x6f) << 1) - (0x6f & ~i1 | i1 & ~0x6f)) % 128;
                    return cameraSet;
                }
                default:
                    break;
            }
        }
        int i1 = seedB;
        int i2 = (i1 & 8) + (i1 | 8) - 1;
        seedA = i2 % 128;
        if (i2 % 2 == 0) {
            int unused = 63 / 0;
        }
        return null;
    }

    private static Object mapLensFacing(Object[] args) {
        // The value arrives boxed, so it is read through Number; any integral box works.
        int facing = ((Number) args[0]).intValue();
        int i = seedA;
        int i1 = (i ^ 0x37 | i & 0x37) << 1;
        int i2 = -(~i & 0x37 | i & ~0x37);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        seedB = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        // LENS_FACING_FRONT maps to FRONT and LENS_FACING_EXTERNAL to EXTERNAL; every other value,
        // BACK or unknown, becomes BACK.
        if (facing != CameraCharacteristics.LENS_FACING_FRONT) {
            if (facing != CameraCharacteristics.LENS_FACING_EXTERNAL) {
                LensFacing lensFacing = LensFacing.BACK;
                int i4 = seedA;
                int i5 = ((i4 | 0x56) << 1) - (i4 ^ 0x56) - 1;
                seedB = i5 % 128;
                if (i5 % 2 != 0) {
                    throw null;
                }
                return lensFacing;
            }
            LensFacing lensFacing = LensFacing.EXTERNAL;
            int i4 = seedB;
            int i5 = i4 | 0x25;
            int i6 = i5 << 1;
            int i7 = -(~(i4 & 0x25) & i5);
            seedA = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            return lensFacing;
        }
        LensFacing lensFacing = LensFacing.FRONT;
        seedA = (seedB + 5) % 128;
        return lensFacing;
    }

    /**
     * Ignores its arguments and builds the list from the legacy Camera API alone.
     */
    private static Object loadCamera1Devices(Object[] args) {
        List<Camera2> cameras = new ArrayList<>();
        // With zero cameras the loop never runs, and a CAMERA1 spec with an empty list is
        // returned.
        int numberOfCameras = Camera.getNumberOfCameras();
        seedB = (seedA + 91) % 128;
        int i = 0;
        while (i < numberOfCameras) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            LensFacing lensFacing;
            // Only CAMERA_FACING_BACK yields BACK; any other facing value is recorded as FRONT.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                int i1 = seedA;
                int i2 = ((i1 | 0x43) << 1) - (i1 ^ 0x43);
                seedB = i2 % 128;
                lensFacing = LensFacing.BACK;
                if (i2 % 2 != 0) {
                    int unused = 92 / 0;
                }
                seedA = (seedB + 45) % 128;
            } else {
                lensFacing = LensFacing.FRONT;
                int i1 = seedB;
                int i2 = i1 & 0x17;
                seedA = (((i1 ^ 0x17 | i2) << 1) - ~-((i1 | 0x17) & ~i2) - 1) % 128;
            }
            // The stored index is the same integer passed to Camera.getCameraInfo, so the loop
            // position and the device index stay equal.
            cameras.add(new Camera1Spec(i, lensFacing));
            i++;
            int i2 = seedB;
            int i3 = i2 & 0x4d;
            int i4 = i2 | 0x4d;
            seedA = ((i3 & i4) + (i4 | i3)) % 128;
        }
        CameraSpecs cameraSet = new CameraSpecs(CameraApi.CAMERA1, cameras);
        int i1 = seedB;
        int i2 = (i1 & 0x59) + (i1 | 0x59);
        seedA = i2 % 128;
        if (i2 % 2 == 0) {
            int unused = 18 / 0;
        }
        return cameraSet;
    }

    private static Object buildController(Object[] args) {
        // Indexes 1 to 5 follow the array built by createCameraView, with settings at 4 ahead of
        // listener at 5.
        Context context = (Context) args[1];
        Camera2 camera = (Camera2) args[2];
        CameraSession.CameraCallback callback = (CameraSession.CameraCallback) args[3];
        CameraConfig settings = (CameraConfig) args[4];
        CameraListener listener = (CameraListener) args[5];
        int i = seedB;
        int i1 = i & 0x2d;
        seedA = (i1 + (i ^ 0x2d | i1)) % 128;
        // The camera's type picks the backend: Camera2Source needs the Context and the string id,
        // while Camera1Controller uses the numeric index and no Context.
        if (camera.getType() == CameraApi.CAMERA2) {
            Camera2Source controller = new Camera2Source(context, camera.getId(), camera.getLensFacing(),
                    callback, settings, listener);
            int i2 = seedA;
            int i3 = i2 & 0x59;
            seedB = (((i2 | 0x59) & ~i3) + (i3 << 1)) % 128;
            return controller;
        }
        Camera1Controller controller = new Camera1Controller(camera.getIndex(), camera.getLensFacing(), callback,
                settings, listener);
        int i2 = seedB;
        int i3 = (i2 ^ 0x3d) + ((i2 & 0x3d) << 1);
        seedA = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return controller;
    }

    /**
     * Wraps the Context in a one-element array, the layout loadCamera2Devices reads, with the
     * current time as key3.
     */
    private static CameraSpecs listCamera2Devices(Context context) {
        return (CameraSpecs) dispatch(new Object[]{context}, 1277392195, -1277392193,
                (int) System.currentTimeMillis());
    }

    // Routes to the implementation selected by the key arguments.
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        int i3 = ~key1;
        int i4 = ~key2;
        int i5 = ~key3 | i3;
        // key1 and key2 enter the sum directly and through bit masks, while key3 enters only
        // through i5. Each wrapper in this class passes a fixed key1 and key2, so its key3 (a time
        // or hash value) varies from call to call.
        int op = key1 * 483 + key2 * 242 + (~i5 | ~(i3 | i4)) * -241 + (key1 | key2) * -482
                + (~(key1 | i4) | ~(key2 | i5)) * 241;
        // op 1 maps facing, 2 lists Camera2 devices, 3 finds the hardware level, 4 selects a
        // camera list and 5 builds a controller; any other op value lands in loadCamera1Devices.
        return op != 1 ? op != 2 ? op != 3 ? op != 4 ? op != 5 ? loadCamera1Devices(args) : buildController(args)
                : selectCameras(args) : findHardwareLevel(args) : loadCamera2Devices(args) : mapLensFacing(args);
    }

    @Override
    public final CameraProvider createCameraManager(Context context) {
        // The instance sits at index 0 and the Context at index 1; the result is cast to
        // CameraProvider and may be null when no Camera2 entry is found.
        return (CameraProvider) dispatch(new Object[]{this, context}, -980585085, 980585088,
                System.identityHashCode(this));
    }

    @Override
    public final CameraSpecs createCameraDevice(Context context, CameraApi api) {
        // Array order is instance, Context, api, matching the indexes selectCameras reads; the
        // result is null for a null api.
        return (CameraSpecs) dispatch(new Object[]{this, context, api}, 1278125764, -1278125760,
                System.identityHashCode(this));
    }

    @Override
    public final CameraSession createCameraView(Context context, Camera2 camera,
            CameraSession.CameraCallback callback, CameraListener listener, CameraConfig settings) {
        // settings comes before listener in the array even though the parameter list has them the
        // other way round, because buildController reads settings at index 4 and listener at 5.
        return (CameraSession) dispatch(new Object[]{this, context, camera, callback, settings, listener},
                299838981, -299838976, System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception passes out unwrapped; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)", and the
        // method never returns normally.
        throw (T) thrown;
    }
}
