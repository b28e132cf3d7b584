/*
 * Describes and queries a fixed list of cameras alongside a camera API handle. Each public or
 * package entry point packs its arguments into an Object array and calls dispatch with a pair of
 * keys. dispatch picks one of four private static workers: build the string form, test for an
 * empty list, find a camera by lens facing, or take the first camera. Every worker also updates
 * the shared static counters seed and offset, whose parity picks branches inside the workers.
 */
package com.jallelor.sdk.cameray;

import java.util.Iterator;
import java.util.List;

public final class CameraSpecs {
    // State counters driven by the opaque-predicate arithmetic below
    private static int seed = 1;
    private static int offset = 0;
    private final CameraApi cameraSDK;
    private final List<Camera2> cameras;

    CameraSpecs(CameraApi cameraApi, List<Camera2> list) {
        this.cameraSDK = cameraApi;
        this.cameras = list;
    }

    private boolean hasCamera() {
        // Despite its name, this returns true when the camera list is empty, because its keys sum
        // to 2 and dispatch sends them to checkEmpty.
        return (Boolean) dispatch(new Object[]{this}, -667296492, 667296494, System.identityHashCode(this));
    }

    private static Object describe(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        StringBuilder sb = new StringBuilder();
        Iterator<Camera2> it = cameraSpecs.cameras.iterator();
        // The bit mixing here only refreshes the shared counters, kept as remainders modulo 128;
        // the built string does not depend on it.
        int i = seed;
        int i1 = i & 0x45;
        int i2 = (i | 0x45) & ~i1;
        int i3 = -(-(i1 << 1));
        offset = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        while (it.hasNext()) {
            int i4 = offset;
            int i5 = ((i4 | 0x41) << 1) - (i4 ^ 0x41);
            seed = i5 % 128;
            if (i5 % 2 == 0) {
                it.next();
                sb.length();
                throw null;
            }
            Camera2 next = it.next();
            // The separator goes before every entry except the first, so cameras A and B give "A,
            // B".
            if (sb.length() > 0) {
                sb.append(", ");
                System.identityHashCode(cameraSpecs);
                System.identityHashCode(cameraSpecs);
            }
            sb.append(next.toString());
            int i6 = seed;
            offset = ((i6 & ~0x25 | ~i6 & 0x25) + ((i6 & 0x25) << 1)) % 128;
        }
        // Wraps the joined entries, giving for example CameraSpecs{cameraSDK=..., cameras=[A, B]}.
        String str = "CameraSpecs{cameraSDK=" + cameraSpecs.cameraSDK + ", cameras=[" + sb + "]}";
        int i7 = seed;
        int i8 = (i7 ^ 0xd | i7 & 0xd) << 1;
        int i9 = -(~i7 & 0xd | i7 & ~0xd);
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        offset = i10 % 128;
        if (i10 % 2 != 0) {
            throw null;
        }
        return str;
    }

    private static Object checkEmpty(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        int i = offset + 39;
        seed = i % 128;
        int i1 = i % 2;
        // The answer comes from the list alone; the counter arithmetic around it only moves seed
        // and offset.
        boolean isEmpty = cameraSpecs.cameras.isEmpty();
        if (i1 == 0) {
            int unused = 60 / 0;
        }
        int i2 = seed;
        int i3 = ((i2 | 0x41) << 1) - (~i2 & 0x41 | i2 & ~0x41);
        offset = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return Boolean.valueOf(isEmpty);
    }

    /**
     * Tries each requested lens facing in turn and, for each one, scans the cameras in list order.
     * It returns the first camera whose getLensFacing is the same object as that facing, so
     * earlier facings in the argument take priority. It returns null when nothing matches.
     */
    private static Object findByLensFacing(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        LensFacing[] lensFacingArr = (LensFacing[]) objArr[1];
        int i = offset + 39;
        int i1 = i % 128;
        seed = i1;
        int length;
        int index;
        if (i % 2 == 0) {
            length = lensFacingArr.length;
            index = 1;
        } else {
            length = lensFacingArr.length;
            index = 0;
        }
        int i3 = (i1 & 8) + (i1 | 8);
        int i4 = ~i3 + (i3 << 1);
        while (true) {
            offset = i4 % 128;
            if (index >= length) {
                break;
            }
            offset = (seed + 57) % 128;
            LensFacing lensFacing = lensFacingArr[index];
            Iterator<Camera2> it = cameraSpecs.cameras.iterator();
            int i5 = offset;
            seed = (-2 - ~(((i5 | 0x32) << 1) - (i5 ^ 0x32))) % 128;
            while (it.hasNext()) {
                seed = (offset + 73) % 128;
                Camera2 camera2 = it.next();
                // Matching uses == on the lens facing, not equals.
                if (camera2.getLensFacing() == lensFacing) {
                    int i6 = seed;
                    int i7 = i6 + 75;
                    offset = i7 % 128;
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                    offset = (((i6 | 0x1f) << 1) - (i6 ^ 0x1f)) % 128;
                    return camera2;
                }
                offset = (seed + 105) % 128;
            }
            // This expression reduces to index + 1, for example 0 gives (1 << 1) - 1 = 1.
            index = ((index ^ 1 | index & 1) << 1) - (~index & 1 | index & ~1);
            i4 = seed + 5;
        }
        int i8 = seed;
        int i9 = i8 & 0x45;
        offset = (((i8 | 0x45) & ~i9) + (i9 << 1)) % 128;
        return null;
    }

    private static Object firstCamera(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        int i = seed;
        offset = ((i & ~0x11 | ~i & 0x11) + ((i & 0x11) << 1)) % 128;
        // Because hasCamera reports emptiness, this branch handles an empty list and returns null
        // instead of calling get(0).
        if (cameraSpecs.hasCamera()) {
            int i1 = offset;
            int i2 = (i1 ^ 0xf) + ((i1 & 0xf) << 1);
            int i3 = i2 % 128;
            seed = i3;
            if (i2 % 2 == 0) {
                int unused = 53 / 0;
            }
            int i4 = i3 & 0x1f;
            offset = (i4 + (i3 ^ 0x1f | i4)) % 128;
            return null;
        }
        // Reached only when the list was reported non-empty, so index 0 exists.
        Camera2 camera2 = cameraSpecs.cameras.get(0);
        int i5 = offset;
        seed = ((i5 & ~0x2d | ~i5 & 0x2d) - ~-(-((i5 & 0x2d) << 1)) - 1) % 128;
        return camera2;
    }

    // Routes to the implementation selected by the key arguments
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The mixed bitwise terms reduce exactly to i + i2, so i3 never affects the choice.
        // toString's keys 1146986759 and -1146986759 sum to 0 and reach describe. findCamera's
        // keys sum to 1, hasCamera's to 2 and getCamera's to 3. Any sum other than 1, 2 or 3 also
        // falls through to describe.
        int i4 = ~i;
        int i5 = ~i3;
        int i6 = i4 | i5;
        int i7 = ~i2;
        int i8 = i5 | i7;
        int selector = i * -183 + i2 * -183 + (~(i6 | i2) | ~(i8 | i)) * -184 + (~i8 | (~(i4 | i7) | ~i6)) * 184
                + (i | i2) * 184;
        switch (selector) {
            case 1:
                return findByLensFacing(objArr);
            case 2:
                return checkEmpty(objArr);
            case 3:
                return firstCamera(objArr);
            default:
                return describe(objArr);
        }
    }

    final Camera2 getCamera() {
        // Its keys sum to 3, so this returns the first camera, or null when the list is empty.
        return (Camera2) dispatch(new Object[]{this}, 495464458, -495464455, System.identityHashCode(this));
    }

    public final Camera2 findCamera(LensFacing... lensFacingArr) {
        // Its keys sum to 1, so this runs findByLensFacing with the facings in the order the
        // caller gave them.
        return (Camera2) dispatch(new Object[]{this, lensFacingArr}, 1278094769, -1278094768, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        return (String) dispatch(new Object[]{this}, 1146986759, -1146986759, System.identityHashCode(this));
    }
}
