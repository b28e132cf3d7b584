/*
 * Gives plane-by-plane read access to a camera Image. The constructor caches each plane and its
 * ByteBuffer keyed by PlaneIndex, and the accessors read dimensions, strides and bytes from those
 * caches or from the Image. Each accessor calls the static dispatch with two constants whose sum
 * picks a routine, and each routine advances two static counters shared by every instance. Bulk
 * copies set the cached buffer's position before reading, while single-byte reads use an absolute
 * index and leave the position alone.
 */
package com.jallelor.sdk.cameray;

import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

final class ImagePlaneWrapper implements ImagePlaneSource {
    // Counters changed on every lookup; their parity decides whether a lookup takes a failing path
    private static int dispatchState = 1;
    /**
     * These start at 0 and 1 and are only ever raised by constants and reduced modulo 128, so they
     * stay within 0..127.
     */
    private static int dispatchIndex;

    private final Image image;
    private final Map<PlaneIndex, Image.Plane> planesByType = new HashMap<>();
    /**
     * One entry per PlaneIndex constant is filled in the constructor; positions set on a cached
     * buffer persist from call to call.
     */
    private final Map<PlaneIndex, ByteBuffer> buffersByType = new HashMap<>();

    public ImagePlaneWrapper(Image image) {
        this.image = image;
        // Plane n of the Image is paired with the PlaneIndex constant whose ordinal is n, so the
        // Image needs at least as many planes as PlaneIndex has constants, or getPlanes()[ordinal]
        // throws ArrayIndexOutOfBoundsException.
        for (PlaneIndex planeIndex : PlaneIndex.values()) {
            this.planesByType.put(planeIndex, image.getPlanes()[planeIndex.ordinal()]);
            this.buffersByType.put(planeIndex, image.getPlanes()[planeIndex.ordinal()].getBuffer());
        }
    }

    @Override // com.jallelor.sdk.cameray.ImagePlaneSource
    public final int getWidth() {
        // Selector sum 1 runs readWidth.
        return ((Integer) dispatch(new Object[]{this}, -1468576683, 1468576684, System.identityHashCode(this))).intValue();
    }

    @Override // com.jallelor.sdk.cameray.ImagePlaneSource
    public final int getHeight() {
        // Sum 5 reads the Image height in case 5.
        return ((Integer) dispatch(new Object[]{this}, -1035812289, 1035812294, System.identityHashCode(this))).intValue();
    }

    @Override // com.jallelor.sdk.cameray.ImagePlaneSource
    public final int getPixelStride(PlaneIndex planeIndex) {
        // Sum 2 runs readPixelStride.
        return ((Integer) dispatch(new Object[]{this, planeIndex}, 1915513742, -1915513740, System.identityHashCode(this))).intValue();
    }

    @Override // com.jallelor.sdk.cameray.ImagePlaneSource
    public final int getRowStride(PlaneIndex planeIndex) {
        // Sum 3 runs readRowStride.
        return ((Integer) dispatch(new Object[]{this, planeIndex}, 464035734, -464035731, System.identityHashCode(this))).intValue();
    }

    @Override // com.jallelor.sdk.cameray.ImagePlaneSource
    public final byte getByte(PlaneIndex planeIndex, int index) {
        // Sum 4 runs readByte; index is passed in the array and again as the third argument, which
        // does not affect the selector.
        return ((Byte) dispatch(new Object[]{this, planeIndex, Integer.valueOf(index)}, -823946151, 823946155, index)).byteValue();
    }

    @Override // com.jallelor.sdk.cameray.ImagePlaneSource
    public final void copyPlaneBytes(PlaneIndex planeIndex, int position, byte[] target, int offset, int length) {
        // Sum 0 reaches copyPlaneBuffer, whose return value carries nothing and is dropped.
        dispatch(new Object[]{this, planeIndex, Integer.valueOf(position), target, Integer.valueOf(offset), Integer.valueOf(length)}, -436882915, 436882915, position);
    }

    // The selector works out to i + i2; the third argument does not change the result
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI2 = ~i2;
        int notI3 = ~i3;
        switch (i * 46 + i2 * 46 + (~(notI2 | notI3) | i) * -90 + (~(i2 | i) | ~(notI2 | i3)) * -45
                + (~(i | notI3) | (~(~i | i3) | notI2)) * 45) {
            case 1:
                return readWidth(objArr);
            case 2:
                return readPixelStride(objArr);
            case 3:
                return readRowStride(objArr);
            case 4:
                return readByte(objArr);
            case 5: {
                ImagePlaneWrapper imagePlaneWrapper = (ImagePlaneWrapper) objArr[0];
                int i4 = dispatchState;
                // (x ^ y) + 2(x & y) equals x + y, so dispatchIndex is dispatchState + 19 and
                // dispatchState then becomes that + 111; from state 1 these are 20 and 131 mod 128
                // = 3.
                dispatchIndex = ((i4 ^ 0x14) + ((i4 & 0x14) << 1) - 1) % 128;
                int height = imagePlaneWrapper.image.getHeight();
                int i5 = dispatchIndex;
                int i6 = (i5 ^ 0x6f | i5 & 0x6f) << 1;
                int i7 = -(~i5 & 0x6f | i5 & ~0x6f);
                dispatchState = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
                return height;
            }
            default:
                return copyPlaneBuffer(objArr);
        }
    }

    private static Object copyPlaneBuffer(Object[] objArr) {
        int i2;
        ImagePlaneWrapper imagePlaneWrapper = (ImagePlaneWrapper) objArr[0];
        PlaneIndex planeIndex = (PlaneIndex) objArr[1];
        int position = ((Number) objArr[2]).intValue();
        byte[] target = (byte[]) objArr[3];
        int offset = ((Number) objArr[4]).intValue();
        int length = ((Number) objArr[5]).intValue();
        // From state 1, i3 is 76, even, so i2 is 73 and the method returns null; with an odd value
        // the copy still happens before the NullPointerException.
        int i3 = dispatchState + 75;
        dispatchIndex = i3 % 128;
        if (i3 % 2 != 0) {
            i2 = 2;
        } else {
            i2 = 73;
        }
        // Setting the position and then doing a relative get leaves the buffer at position +
        // length; a position past the limit throws IllegalArgumentException.
        ByteBuffer byteBuffer = imagePlaneWrapper.buffersByType.get(planeIndex);
        ((Buffer) byteBuffer).position(position);
        // Fewer than length remaining bytes throws BufferUnderflowException, and a bad offset or
        // length for target throws IndexOutOfBoundsException.
        byteBuffer.get(target, offset, length);
        if (i2 == 73) {
            return null;
        }
        throw null;
    }

    private static Object readRowStride(Object[] objArr) {
        ImagePlaneWrapper imagePlaneWrapper = (ImagePlaneWrapper) objArr[0];
        PlaneIndex planeIndex = (PlaneIndex) objArr[1];
        int i = dispatchIndex;
        // i1 is i ^ 0x19 and i2 is twice i & 0x19, so i3 is dispatchIndex + 25; from index 0 it is
        // 25, odd, and the row stride is returned boxed.
        int i1 = i & ~0x19 | ~i & 0x19;
        int i2 = -(-((i & 0x19) << 1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        dispatchState = i3 % 128;
        int i4 = i3 % 2;
        Image.Plane plane = imagePlaneWrapper.planesByType.get(planeIndex);
        if (i4 == 0) {
            plane.getRowStride();
            throw null;
        }
        return plane.getRowStride();
    }

    private static Object readWidth(Object[] objArr) {
        ImagePlaneWrapper imagePlaneWrapper = (ImagePlaneWrapper) objArr[0];
        int i = dispatchIndex;
        // dispatchState becomes dispatchIndex + 63, and i7 below works out to that state + 39;
        // from index 0 these are 63 and 102, and the even 102 lets the width be returned.
        int i1 = i ^ 0x3f;
        int i2 = (i & 0x3f) << 1;
        dispatchState = ((i1 & i2) + (i2 | i1)) % 128;
        int width = imagePlaneWrapper.image.getWidth();
        int i3 = dispatchState;
        int i4 = i3 | 0x27;
        int i5 = i4 << 1;
        int i6 = -(~(i3 & 0x27) & i4);
        int i7 = (i5 & i6) + (i6 | i5);
        dispatchIndex = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return Integer.valueOf(width);
    }

    private static Object readPixelStride(Object[] objArr) {
        ImagePlaneWrapper imagePlaneWrapper = (ImagePlaneWrapper) objArr[0];
        PlaneIndex planeIndex = (PlaneIndex) objArr[1];
        int i = dispatchIndex;
        // i2 is (i & 0x2d) + (i | 0x2d), that is dispatchIndex + 45; from index 0 it is 45, odd,
        // so the pixel stride is returned.
        int i1 = i & 0x2d;
        int i2 = i1 - ~(i ^ 0x2d | i1) - 1;
        dispatchState = i2 % 128;
        int i3 = i2 % 2;
        Image.Plane plane = imagePlaneWrapper.planesByType.get(planeIndex);
        if (i3 == 0) {
            plane.getPixelStride();
            throw null;
        }
        return Integer.valueOf(plane.getPixelStride());
    }

    private static Object readByte(Object[] objArr) {
        ImagePlaneWrapper imagePlaneWrapper = (ImagePlaneWrapper) objArr[0];
        PlaneIndex planeIndex = (PlaneIndex) objArr[1];
        int index = ((Number) objArr[2]).intValue();
        int i = dispatchState;
        // i3 works out to dispatchState + 53; from state 1 it is 54, even, which skips the first
        // division by zero.
        int i1 = i ^ 0x35;
        int i2 = -(-((i & 0x35) << 1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        dispatchIndex = i3 % 128;
        int i4 = i3 % 2;
        // The absolute get does not move the buffer's position and throws
        // IndexOutOfBoundsException when index is negative or not below the limit.
        byte value = imagePlaneWrapper.buffersByType.get(planeIndex).get(index);
        if (i4 != 0) {
            int i5 = 32 / 0;
        }
        int i5 = dispatchIndex;
        // i6 is dispatchIndex + 69; with 54 it is 123, odd, so the byte comes back through the
        // last return.
        int i6 = (i5 & 0x45) + (i5 | 0x45);
        dispatchState = i6 % 128;
        if (i6 % 2 == 0) {
            int i7 = 72 / 0;
            return Byte.valueOf(value);
        }
        return Byte.valueOf(value);
    }
}
