/*
 * Copies a YUV 420 camera Image into three tightly packed byte arrays when constructed, then
 * serves them as a grayscale thumbnail, a full-colour Bitmap, a planar or semi-planar byte buffer,
 * and a capture timestamp. Every public accessor and both private converters call the static
 * dispatch, which picks an operation from the sum of its first two integer arguments. Rows are
 * copied without stride padding, so later conversions index Y as width by height and U and V as
 * half width by half height. Every operation rewrites two static counters that all instances
 * share.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioTrack;
import android.media.Image;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.jallelor.sdk.core.NativeBridge;
import com.jallelor.sdk.core.ReflectionCache;
import com.jallelor.sdk.floating.FacePoint;
import com.jallelor.sdk.utils.AppUtils;
import com.jallelor.sdk.utils.Clock;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class YuvFrame2 implements CameraFrame {
    // Control-flow state shared by the dispatched operations.
    private static int flowCounter = 1;
    /**
     * Starts at zero, and every update has the form (other + n) % 128, so both counters stay
     * within 0..127.
     */
    private static int flowSeed;
    /**
     * Holds width * height luma bytes, one row after another with no padding between rows.
     */
    private final byte[] yPlane;
    /**
     * Allocated at (width * height) / 4 bytes, of which only halfWidth * halfHeight are filled; a
     * 5x5 frame allocates 6 and fills 4.
     */
    private final byte[] uPlane;
    private final byte[] vPlane;
    private final int height;
    private final List<FacePoint> listeners = new ArrayList<>();
    /**
     * Read from Clock when the frame is built, not from the Image, so it marks when the copy was
     * made.
     */
    private final long timestampNanos;
    private final int width;

    /**
     * Wraps the Image so the constructor reads sizes, strides and bytes through ImagePlaneSource.
     */
    YuvFrame2(Image image) {
        this(new ImagePlaneWrapper(image));
    }

    private YuvFrame2(ImagePlaneSource imagePlaneSource) {
        // Width and height are taken from the source as they are. Every loop and size below
        // uses these assigned values.
        this.width = imagePlaneSource.getWidth();
        this.height = imagePlaneSource.getHeight();
        // For 640x480 this is 307200 luma bytes, and each chroma array gets a quarter of that,
        // 76800.
        int length = this.height * this.width;
        this.yPlane = new byte[length];
        int offset = 0;
        for (int row = 0; row < this.height; row++) {
            ImagePlaneSource.PlaneIndex plane = ImagePlaneSource.PlaneIndex.Y;
            // Each row starts at row * rowStride in the source, and only width bytes are taken, so
            // any padding past the visible width is dropped.
            imagePlaneSource.copyPlaneBytes(plane, row * imagePlaneSource.getRowStride(plane), this.yPlane, offset, this.width);
            offset += this.width;
        }
        ImagePlaneSource.PlaneIndex chromaPlane = ImagePlaneSource.PlaneIndex.U;
        // The U plane's pixel and row strides are also used to read V, so both planes must share
        // one layout.
        int pixelStride = imagePlaneSource.getPixelStride(chromaPlane);
        int rowStride = imagePlaneSource.getRowStride(chromaPlane);
        int quarter = length / 4;
        this.uPlane = new byte[quarter];
        this.vPlane = new byte[quarter];
        int halfWidth = this.width / 2;
        int halfHeight = this.height / 2;
        int index = 0;
        int position = 0;
        for (int row = 0; row < halfHeight; row++) {
            for (int col = 0; col < halfWidth; col++) {
                this.uPlane[index] = imagePlaneSource.getByte(ImagePlaneSource.PlaneIndex.U, position);
                this.vPlane[index] = imagePlaneSource.getByte(ImagePlaneSource.PlaneIndex.V, position);
                index++;
                position += pixelStride;
            }
            // Skips to the start of the next chroma row; with width 640, pixelStride 2 and
            // rowStride 704, a row advances 640 and then skips 64 more.
            position += rowStride - halfWidth * pixelStride;
        }
        Clock clock = Clock.INSTANCE;
        // The dispatch key and offset sum to 2, passed with the Clock singleton.
        this.timestampNanos = ((Long) Clock.dispatch(new Object[]{clock}, -1306211159, 1306211161,
                System.identityHashCode(clock))).longValue();
    }

    private byte[] toPlanarYuv() {
        // Key and offset sum to 3, the planar layout case.
        return (byte[]) dispatch(new Object[]{this}, -432163740, 432163743, System.identityHashCode(this));
    }

    private byte[] toSemiPlanarYuv() {
        // Key and offset sum to 5, the semi-planar layout case.
        return (byte[]) dispatch(new Object[]{this}, -1940511674, 1940511679, System.identityHashCode(this));
    }

    private static Object encodeFormat(Object[] args) {
        try {
            YuvFrame2 frame = (YuvFrame2) args[0];
            int colorFormat = ((Number) args[1]).intValue();
            int step = flowSeed + 87;
            flowCounter = step % 128;
            verify:
            {
                try {
                    // A reflective call to a static method named do, taking NativeBridge.AND1,
                    // runs before any conversion; the Method is stored in methodCache under a
                    // fixed key, so later calls skip the lookup.
                    Object[] checkArgs = {NativeBridge.AND1};
                    Map cache = ReflectionCache.methodCache;
                    Object method = cache.get(-660802462);
                    if (step % 2 == 0) {
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ReflectionCache.findClass(30
                                    - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (char) (55994 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                    ExpandableListView.getPackedPositionType(0L) + 160))
                                    .getMethod("do", NativeBridge.class);
                            cache.put(-660802462, method);
                        }
                        ((Method) method).invoke(null, checkArgs);
                        break verify;
                    }
                    if (method == null) {
                        method = ((Class) ReflectionCache.findClass(30 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (char) (55993 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                                TextUtils.indexOf("", '0', 0) + 161)).getMethod("do", NativeBridge.class);
                        cache.put(-660802462, method);
                    }
                    ((Method) method).invoke(null, checkArgs);
                } catch (Throwable e) {
                    // Reflection wraps errors from the invoked method, so the cause is rethrown
                    // when present to surface the original exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Format 19 yields the planar Y, U, V copy; 21 and 2130706688 yield the
                // semi-planar copy; any other value throws IllegalArgumentException.
                if (colorFormat != 19) {
                    if (colorFormat != 21 && colorFormat != 2130706688) {
                        throw new IllegalArgumentException("Unsupported codec format ".concat(String.valueOf(colorFormat)));
                    }
                    byte[] semiPlanar = frame.toSemiPlanarYuv();
                    flowSeed = (flowCounter + 117) % 128;
                    return semiPlanar;
                }
                byte[] planar = frame.toPlanarYuv();
                flowSeed = (flowCounter + 111) % 128;
                return planar;
            }
            throw null;
        } catch (Throwable thrown) {
            // Passes any throwable out unchanged, checked or not, without declaring it.
            throw rethrow(thrown);
        }
    }

    private static Object yPlaneToBitmap(Object[] args) {
        YuvFrame2 frame = (YuvFrame2) args[0];
        int scale = ((Number) args[1]).intValue();
        int seed = flowSeed;
        int step = seed + 113;
        flowCounter = step % 128;
        // One pixel per scale by scale block: scale 2 on 640x480 gives 76800 pixels, matching a
        // 320x240 bitmap; scale 0 throws ArithmeticException on the division.
        int[] pixels = new int[frame.yPlane.length / (scale * scale)];
        int row = step % 2 == 0 ? 1 : 0;
        flowCounter = (seed + 35) % 128;
        int rowStart = 0;
        int out = 0;
        while (row <= frame.height - scale) {
            flowSeed = (flowCounter + 23) % 128;
            int index = rowStart;
            for (int col = 0; col <= frame.width - scale; col += scale) {
                flowSeed = (flowCounter + 47) % 128;
                // Subtracting 16 gives values from -16 to 239 before AppUtils.dispatch maps each
                // one.
                int lumaValue = (frame.yPlane[index] & 0xff) - 16;
                int luma = ((Integer) AppUtils.dispatch(new Object[]{lumaValue}, -149108828, 149108834,
                        lumaValue)).intValue();
                pixels[out] = Color.rgb(luma, luma, luma);
                index += scale;
                flowSeed = (flowCounter + 29) % 128;
                out++;
            }
            // Moves the row start down scale full rows, since only every scale-th row is sampled.
            rowStart += frame.width * scale;
            flowSeed = (flowCounter + 51) % 128;
            row += scale;
        }
        // The bitmap size uses integer division, so any leftover rows or columns smaller than
        // scale are dropped.
        Bitmap createBitmap = Bitmap.createBitmap(pixels, frame.width / scale, frame.height / scale,
                Bitmap.Config.ARGB_8888);
        int endStep = flowCounter + 7;
        flowSeed = endStep % 128;
        if (endStep % 2 != 0) {
            throw null;
        }
        return createBitmap;
    }

    /**
     * Sums map as follows: 1 encodes to a codec layout, 2 builds the colour Bitmap, 3 and 5 build
     * planar and semi-planar buffers, 4 builds the thumbnail, and any other sum returns the
     * timestamp.
     */
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        // The first two arguments add up to the number of the operation to run.
        switch (key + offset) {
            case 1:
                return encodeFormat(args);
            case 2: {
                YuvFrame2 frame = (YuvFrame2) args[0];
                flowSeed = (flowCounter + 41) % 128;
                float halfWidth = frame.width / 2.0F;
                // One output pixel per luma sample, filled row by row.
                int[] pixels = new int[frame.yPlane.length];
                System.identityHashCode(frame);
                System.identityHashCode(frame);
                int rowStart = 0;
                int out = 0;
                for (int row = 0; row < frame.height; row++) {
                    System.identityHashCode(frame);
                    System.identityHashCode(frame);
                    flowSeed = (flowCounter + 45) % 128;
                    int yIndex = rowStart;
                    for (int col = 0; col < frame.width; col++) {
                        flowCounter = (flowSeed + 33) % 128;
                        // Each chroma sample covers a 2x2 block of luma samples.
                        int uvIndex = (int) ((int) (row / 2.0F) * halfWidth + col / 2.0F);
                        // Luma is offset by 16 and passed through AppUtils.dispatch before use in
                        // all three channel sums.
                        int lumaValue = (frame.yPlane[yIndex] & 0xff) - 16;
                        int luma = ((Integer) AppUtils.dispatch(new Object[]{lumaValue}, -149108828, 149108834,
                                lumaValue)).intValue();
                        // With width 640, row 3 and column 5 give (int) 1.5 = 1, then 1 * 320 +
                        // 2.5 = 322.5, truncated to chroma index 322.
                        int u = frame.uPlane[uvIndex] & 0xff;
                        int v = frame.vPlane[uvIndex] & 0xff;
                        // Fixed-point YUV to RGB conversion.
                        int red = luma + v * 1436 / 1024 - 179;
                        // The constant terms cancel the chroma midpoint: with v = 128, v * 1436 /
                        // 1024 is 179, so red reduces to luma.
                        int green = luma - 46549 * u / 131072 - v * 93604 / 131072 + 135;
                        int blue = luma + u * 1814 / 1024 - 227;
                        // Each channel goes through AppUtils.dispatch before Color.rgb, which
                        // packs it with full alpha.
                        pixels[out] = Color.rgb(((Integer) AppUtils.dispatch(new Object[]{red}, -149108828,
                                149108834, red)).intValue(),
                                ((Integer) AppUtils.dispatch(new Object[]{green}, -149108828, 149108834,
                                        green)).intValue(),
                                ((Integer) AppUtils.dispatch(new Object[]{blue}, -149108828, 149108834,
                                        blue)).intValue());
                        yIndex++;
                        flowCounter = (flowSeed + 39) % 128;
                        out++;
                    }
                    rowStart += frame.width;
                    flowSeed = (flowCounter + 65) % 128;
                }
                // The pixel array is exactly width * height long, matching these bitmap
                // dimensions.
                Bitmap bitmap = Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888);
                flowSeed = (flowCounter + 91) % 128;
                return bitmap;
            }
            case 3: {
                YuvFrame2 frame = (YuvFrame2) args[0];
                System.identityHashCode(frame);
                System.identityHashCode(frame);
                int ySize = frame.width * frame.height;
                // Y then U then V; for 640x480 the buffer is 460800 bytes, with U at 307200 and V
                // at 384000.
                byte[] planar = new byte[(int) (ySize * 1.5F)];
                System.arraycopy(frame.yPlane, 0, planar, 0, frame.yPlane.length);
                System.arraycopy(frame.uPlane, 0, planar, ySize, frame.uPlane.length);
                System.arraycopy(frame.vPlane, 0, planar, ySize + frame.uPlane.length, frame.vPlane.length);
                flowSeed = (flowCounter + 65) % 128;
                return planar;
            }
            case 4:
                return yPlaneToBitmap(args);
            case 5: {
                YuvFrame2 frame = (YuvFrame2) args[0];
                flowCounter = (flowSeed + 73) % 128;
                int index = frame.width * frame.height;
                // Same size as the planar buffer, but after the Y bytes the chroma is stored as
                // alternating U, V pairs.
                byte[] semiPlanar = new byte[(int) (index * 1.5F)];
                System.arraycopy(frame.yPlane, 0, semiPlanar, 0, frame.yPlane.length);
                flowSeed = (flowCounter + 21) % 128;
                int uvIndex = 0;
                while (uvIndex < frame.uPlane.length) {
                    int step = flowSeed + 61;
                    flowCounter = step % 128;
                    if (step % 2 == 0) {
                        int next = index + 24;
                        semiPlanar[index] = frame.uPlane[uvIndex];
                        index = next + 31;
                        semiPlanar[next] = frame.vPlane[uvIndex];
                        uvIndex += 82;
                        continue;
                    }
                    // Interleave one U and one V byte.
                    semiPlanar[index] = frame.uPlane[uvIndex];
                    semiPlanar[index + 1] = frame.vPlane[uvIndex];
                    // Each pair fills two output bytes while one chroma sample is consumed, so the
                    // interleaved area is twice the length of uPlane.
                    index += 2;
                    uvIndex++;
                }
                flowCounter = (flowSeed + 27) % 128;
                return semiPlanar;
            }
            default: {
                YuvFrame2 frame = (YuvFrame2) args[0];
                flowCounter = (flowSeed + 73) % 128;
                // Returns the value fixed at construction; sum 0 from getTimestamp lands here, as
                // does any unmatched sum.
                return frame.timestampNanos;
            }
        }
    }

    @Override
    public final Bitmap getThumbnail(int scale) {
        // Key and offset sum to 4, the thumbnail case; scale is passed through as the last
        // argument.
        return (Bitmap) dispatch(new Object[]{this, scale}, 156970330, -156970326, scale);
    }

    @Override
    public final Bitmap getBitmap() {
        // Key and offset sum to 2, the full-colour conversion.
        return (Bitmap) dispatch(new Object[]{this}, -1457259460, 1457259462, System.identityHashCode(this));
    }

    @Override
    public final byte[] getPlane(int colorFormat) {
        // Key and offset sum to 1, so the reflective check runs before the format is examined.
        return (byte[]) dispatch(new Object[]{this, colorFormat}, 1238930433, -1238930432, colorFormat);
    }

    @Override
    public final long getTimestamp() {
        // Key and offset sum to 0, reaching the default branch.
        return ((Long) dispatch(new Object[]{this}, 1569344403, -1569344403, System.identityHashCode(this))).longValue();
    }

    /**
     * Generic erasure makes the cast unchecked, so the original throwable propagates; the declared
     * RuntimeException return only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
