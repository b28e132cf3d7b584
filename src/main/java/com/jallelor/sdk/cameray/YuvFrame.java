/*
 * Holds one camera frame's raw bytes, laid out as a full luma plane followed by interleaved chroma
 * pairs at 1.5 bytes per pixel, and serves them as a stored id, a re-laid-out plane chosen by
 * codec format, a full RGB bitmap or a downsampled gray thumbnail. Each public or private entry
 * point packs its arguments into an Object array and calls the static dispatch with two integers
 * whose sum picks the operation. getPlane first invokes a reflectively loaded method, then hands
 * the raw bytes to the chroma swap or the chroma split. Two static counters are rewritten on
 * nearly every path and are shared by all frames.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.jallelor.sdk.core.NativeBridge;
import com.jallelor.sdk.core.ReflectionCache;
import com.jallelor.sdk.floating.FacePoint;
import com.jallelor.sdk.utils.AppUtils;
import com.jallelor.sdk.utils.Clock;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data array is stored as given, not copied, so later writes by the caller show up in every
 * plane and bitmap built from this frame.
 */
public final class YuvFrame implements CameraFrame {

    private final int width;
    private final int height;
    private final byte[] data;
    private final long id;
    private final List<FacePoint> listeners = new ArrayList<>();

    YuvFrame(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
        Clock clock = Clock.INSTANCE;
        // The id is computed once, from Clock.dispatch on Clock.INSTANCE with a key sum of 2, and
        // getTimestamp returns this same value each time.
        id = ((Long) Clock.dispatch(new Object[]{clock}, -1306211159, 1306211161, System.identityHashCode(clock))).longValue();
    }

    // Routes to the frame operations by the sum of key and offset.
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        // Only the sum matters, for example getPlane passes 629286847 and -629286845, giving 2.
        // The hash argument is never read here.
        switch (key + offset) {
            case 1: {
                // Swaps the two bytes of every interleaved chroma pair.
                byte[] source = (byte[]) args[0];
                dispatchSeed = (dispatchCursor + 125) % 128;
                // The luma size comes from the total length. A 4x2 frame has 12 bytes, so ySize is
                // 8 and the chroma region is bytes 8 to 11.
                int ySize = (int) (source.length / 1.5);
                int uvSize = ySize / 2;
                byte[] result = new byte[source.length];
                System.arraycopy(source, 0, result, 0, ySize);
                dispatchSeed = (dispatchCursor + 1) % 128;
                // With ySize 8 and uvSize 4, the loop swaps bytes 8 and 9, then 10 and 11. Luma is
                // copied unchanged, and any bytes past ySize + uvSize stay zero.
                for (int i = ySize; i < ySize + uvSize; i += 2) {
                    dispatchSeed = (dispatchCursor + 23) % 128;
                    result[i] = source[i + 1];
                    result[i + 1] = source[i];
                    dispatchCursor = (dispatchSeed + 13) % 128;
                }
                dispatchCursor = (dispatchSeed + 49) % 128;
                return result;
            }
            case 2:
                return getEncodedPlane(args);
            case 3: {
                // Splits the interleaved chroma plane into two separate planes.
                byte[] source = (byte[]) args[0];
                dispatchSeed = (dispatchCursor + 59) % 128;
                int ySize = (int) (source.length / 1.5);
                int quarter = ySize / 4;
                byte[] result = new byte[source.length];
                System.arraycopy(source, 0, result, 0, ySize);
                dispatchCursor = (dispatchSeed + 107) % 128;
                // With ySize 8 and quarter 2, odd chroma bytes 9 and 11 fill result[8..9] and even
                // bytes 8 and 10 fill result[10..11], giving two planes one after the other.
                for (int i = 0; i < quarter; i++) {
                    dispatchCursor = (dispatchSeed + 77) % 128;
                    int chromaIndex = i * 2 + ySize;
                    result[ySize + quarter + i] = source[chromaIndex];
                    result[ySize + i] = source[chromaIndex + 1];
                    dispatchCursor = (dispatchSeed + 107) % 128;
                }
                dispatchCursor = (dispatchSeed + 51) % 128;
                return result;
            }
            case 4:
                return toSampledBitmap(args);
            case 5: {
                // Converts the full frame to an RGB bitmap.
                YuvFrame frame = (YuvFrame) args[0];
                int cursor = dispatchCursor;
                dispatchSeed = (cursor + 55) % 128;
                int frameWidth = frame.width;
                float halfWidth = frameWidth / 2.0F;
                int frameSize = frameWidth * frame.height;
                int[] pixels = new int[frameSize];
                dispatchSeed = (cursor + 19) % 128;
                int pixelIndex = 0;
                int rowStart = 0;
                for (int y = 0; y <= frame.height - 1; y++) {
                    int next = dispatchCursor + 101;
                    dispatchSeed = next % 128;
                    int x = next % 2 == 0 ? 1 : 0;
                    int lumaIndex = rowStart;
                    for (; x <= frame.width - 1; x++) {
                        dispatchCursor = (dispatchSeed + 23) % 128;
                        // Each 2x2 pixel block shares one chroma pair. For width 4, y 3 and x 3,
                        // this gives 1 * 2.0 + 1.5 = 3.5, truncated to 3.
                        int chromaIndex = (int) ((int) (y / 2.0F) * halfWidth + x / 2.0F);
                        int lumaValue = (frame.data[lumaIndex] & 0xff) - 16;
                        // The luma, less 16, goes through AppUtils.dispatch with key sum 6. The
                        // same call wraps each colour channel before Color.rgb.
                        int luma = ((Integer) AppUtils.dispatch(new Object[]{lumaValue}, -149108828, 149108834, lumaValue)).intValue();
                        // The pair index is doubled to reach its byte offset. The even byte is
                        // read as v and the odd byte as u.
                        int uvOffset = chromaIndex << 1;
                        int u = frame.data[frameSize + uvOffset + 1] & 0xff;
                        int v = frame.data[frameSize + uvOffset] & 0xff;
                        // The constant terms fold in the chroma centre of 128: 128 * 1436 / 1024 =
                        // 179.5 gives 179 here, and 128 * 1814 / 1024 = 226.75 gives 227 for blue.
                        int red = luma + v * 1436 / 1024 - 179;
                        int green = luma - 46549 * u / 131072 - v * 93604 / 131072 + 135;
                        int blue = luma + u * 1814 / 1024 - 227;
                        pixels[pixelIndex] = Color.rgb(
                                ((Integer) AppUtils.dispatch(new Object[]{Integer.valueOf(red)}, -149108828, 149108834, red)).intValue(),
                                ((Integer) AppUtils.dispatch(new Object[]{Integer.valueOf(green)}, -149108828, 149108834, green)).intValue(),
                                ((Integer) AppUtils.dispatch(new Object[]{Integer.valueOf(blue)}, -149108828, 149108834, blue)).intValue());
                        lumaIndex++;
                        dispatchCursor = (dispatchSeed + 23) % 128;
                        pixelIndex++;
                    }
                    // Advancing by the width makes lumaIndex start at the first byte of the next
                    // row.
                    rowStart += frame.width;
                    dispatchCursor = (dispatchSeed + 23) % 128;
                }
                // Color.rgb sets alpha to 255, so every pixel of the ARGB_8888 bitmap is opaque.
                Bitmap bitmap = Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888);
                dispatchCursor = (dispatchSeed + 33) % 128;
                return bitmap;
            }
            default:
                return read(args);
        }
    }

    @Override
    public final long getTimestamp() {
        // A key sum of 0 falls to the default branch, which returns the stored id as a Long.
        return (Long) dispatch(new Object[]{this}, 1640104448, -1640104448, System.identityHashCode(this));
    }

    @Override
    public final byte[] getPlane(int codecFormat) {
        // A key sum of 2 routes to getEncodedPlane with the codec format.
        return (byte[]) dispatch(new Object[]{this, Integer.valueOf(codecFormat)}, 629286847, -629286845, codecFormat);
    }

    @Override
    public final Bitmap getBitmap() {
        // A key sum of 5 builds the full-resolution RGB bitmap.
        return (Bitmap) dispatch(new Object[]{this}, 255919551, -255919546, System.identityHashCode(this));
    }

    private static byte[] encodeChunk(byte[] bArr) {
        // A key sum of 1 swaps the chroma pairs. The time-based hash is ignored by dispatch.
        return (byte[]) dispatch(new Object[]{bArr}, -477040558, 477040559, (int) System.currentTimeMillis());
    }

    private static byte[] decodeChunk(byte[] bArr) {
        // A key sum of 3 splits the chroma into two planes.
        return (byte[]) dispatch(new Object[]{bArr}, 1759615577, -1759615574, (int) System.currentTimeMillis());
    }

    @Override
    public final Bitmap getThumbnail(int blockSize) {
        // A key sum of 4 builds the grayscale thumbnail.
        return (Bitmap) dispatch(new Object[]{this, Integer.valueOf(blockSize)}, 1760619347, -1760619343, blockSize);
    }

    private static Object read(Object[] objArr) {
        YuvFrame frame = (YuvFrame) objArr[0];
        int next = dispatchSeed + 121;
        dispatchCursor = next % 128;
        long frameId = frame.id;
        if (next % 2 != 0) {
            int trap = 82 / 0;
        }
        dispatchSeed = (dispatchCursor + 95) % 128;
        return frameId;
    }

    // Builds a grayscale bitmap from every blockSize-th luma sample.
    private static Object toSampledBitmap(Object[] objArr) {
        YuvFrame frame = (YuvFrame) objArr[0];
        int blockSize = ((Number) objArr[1]).intValue();
        int cursor = dispatchCursor;
        dispatchSeed = (cursor + 21) % 128;
        // A blockSize of 0 throws ArithmeticException here. For 640x480 with blockSize 4, the
        // array holds 160 * 120 = 19200 pixels.
        int[] iArr = new int[frame.width * frame.height / (blockSize * blockSize)];
        dispatchSeed = (cursor + 23) % 128;
        int pixelIndex = 0;
        int rowStart = 0;
        // The bound keeps each sampled block inside the frame. A width of 10 with blockSize 4
        // samples x = 0 and 4, matching 10 / 4 = 2 columns.
        for (int y = 0; y <= frame.height - blockSize; y += blockSize) {
            dispatchCursor = (dispatchSeed + 119) % 128;
            int offset = rowStart;
            for (int x = 0; x <= frame.width - blockSize; x += blockSize) {
                dispatchCursor = (dispatchSeed + 1) % 128;
                // Only the top-left luma sample of each block is used, with no averaging over the
                // block.
                int lumaValue = (frame.data[offset] & 0xff) - 16;
                int gray = ((Integer) AppUtils.dispatch(new Object[]{lumaValue}, -149108828, 149108834, lumaValue)).intValue();
                iArr[pixelIndex++] = Color.rgb(gray, gray, gray);
                offset += blockSize;
                dispatchCursor = (dispatchSeed + 59) % 128;
            }
            // Jumps blockSize whole rows, down to the first row of the next block band.
            rowStart += frame.width * blockSize;
            dispatchCursor = (dispatchSeed + 83) % 128;
        }
        Bitmap bitmap = Bitmap.createBitmap(iArr, frame.width / blockSize, frame.height / blockSize, Bitmap.Config.ARGB_8888);
        int next = dispatchCursor + 41;
        dispatchSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 28 / 0;
        }
        return bitmap;
    }

    private static Object getEncodedPlane(Object[] objArr) {
        try {
            YuvFrame frame = (YuvFrame) objArr[0];
            int codecFormat = ((Number) objArr[1]).intValue();
            int next = dispatchCursor + 9;
            dispatchSeed = next % 128;
            int parity = next % 2;
            nativeCheck: {
                try {
                    if (parity == 0) {
                        Object[] callArgs = {NativeBridge.AND1};
                        Map cache = ReflectionCache.methodCache;
                        // The Method found is cached under a fixed key, so class loading and
                        // getMethod run only while the cache has no entry for it. Both branches do
                        // the same lookup and differ only in the expressions passed to loadClass.
                        Object method = cache.get(-660802462);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(30
                                    - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    (char) (55993 - View.resolveSize(0, 0)),
                                    160 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                    .getMethod("do", NativeBridge.class);
                            cache.put(-660802462, method);
                        }
                        ((Method) method).invoke(null, callArgs);
                        break nativeCheck;
                    }
                    Object[] callArgs = {NativeBridge.AND1};
                    Map cache = ReflectionCache.methodCache;
                    Object method = cache.get(-660802462);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(30 - Gravity.getAbsoluteGravity(0, 0),
                                (char) (View.getDefaultSize(0, 0) + 55993),
                                160 - (ViewConfiguration.getScrollBarSize() >> 8)))
                                .getMethod("do", NativeBridge.class);
                        cache.put(-660802462, method);
                    }
                    ((Method) method).invoke(null, callArgs);
                } catch (Throwable th) {
                    // Method.invoke wraps anything the callee throws, so the cause is rethrown to
                    // expose the callee's own exception.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // Format 19 gets the split planes, while 21 and 2130706688 get the swapped chroma
                // pairs.
                if (codecFormat != 19) {
                    if (codecFormat != 21 && codecFormat != 2130706688) {
                        // Any other format throws IllegalArgumentException, which the outer catch
                        // passes on unchanged.
                        throw new IllegalArgumentException("Unsupported codec format ".concat(String.valueOf(codecFormat)));
                    }
                    byte[] plane = (byte[]) dispatch(new Object[]{frame.data}, -477040558, 477040559,
                            (int) System.currentTimeMillis());
                    int check = dispatchCursor + 109;
                    dispatchSeed = check % 128;
                    if (check % 2 == 0) {
                        throw null;
                    }
                    return plane;
                }
                byte[] plane = (byte[]) dispatch(new Object[]{frame.data}, 1759615577, -1759615574,
                        (int) System.currentTimeMillis());
                dispatchSeed = (dispatchCursor + 99) % 128;
                return plane;
            }
            throw null;
        } catch (Throwable thrown) {
            // Any Throwable, including checked ones from reflection, leaves this method unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Counters that drive the built-in trap checks.
    private static int dispatchSeed = 1;

    /**
     * Always kept in the range 0 to 127 by the modulo on each update, and shared across all
     * threads and instances.
     */
    private static int dispatchCursor = 0;

    /**
     * Type erasure turns the cast to T into a no-op, so a checked exception escapes without being
     * declared. The RuntimeException return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable toRethrow) throws T {
        throw (T) toRethrow;
    }

}
