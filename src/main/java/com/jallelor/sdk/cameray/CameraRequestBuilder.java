/*
 * Builds and keeps one Camera2 preview capture request for a device, a list of output surfaces and
 * settings from a CameraSettings2. The constructor sets targets, continuous autofocus, the
 * frame-rate range, an optional zoom crop, unlocked exposure and white balance, and an exposure
 * metering region. After that, removeTarget, setLocked and build edit or snapshot the same request
 * builder. Every operation goes through the static dispatch, which chooses a case from the key
 * arguments and advances two static parity counters. Some counter values make a case throw after
 * its work is done.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;
import android.view.Surface;

import java.util.List;

class CameraRequestBuilder {
    // Parity counters; some states deliberately throw.
    private static int paritySeed = 1;
    private static int parityState;
    /**
     * Created once from the device template, and afterwards edited only through the dispatch
     * cases.
     */
    private final CaptureRequest.Builder requestBuilder;

    CameraRequestBuilder(CameraDevice device, CameraSettings2 transitions, List<Surface> surfaces, CameraConfig config, RectF meteringBounds) throws CameraAccessException {
        // The request starts from the device's
        // preview defaults.
        requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        // Each surface becomes an output target, so an empty list leaves the request with no
        // targets.
        for (Surface surface : surfaces) {
            requestBuilder.addTarget(surface);
        }

        // Continuous-picture focus keeps adjusting without a
        // trigger.
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        // The frame-rate range comes from the settings through their own dispatch.
        requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, (Range) CameraSettings2.dispatch(new Object[]{transitions}, -589466027, 589466027, System.identityHashCode(transitions)));
        double zoomRatio = config.getZoomRatio(CameraApi.CAMERA2, (Float) CameraSettings2.dispatch(new Object[]{transitions}, -1070801953, 1070801954, System.identityHashCode(transitions)));
        // A ratio of 1.0 or less leaves the template's default crop region unchanged.
        if (zoomRatio > 1.0) {
            // CameraValues derives the crop from the settings' Rect and the ratio.
            Rect cropRegion = (Rect) CameraValues.dispatch(new Object[]{(Rect) CameraSettings2.dispatch(new Object[]{transitions}, -58513106, 58513110, System.identityHashCode(transitions)), zoomRatio}, -1809884790, 1809884793, (int) System.currentTimeMillis());
            requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }

        // Uses setLocked's key with FALSE, so exposure and white balance start unlocked.
        dispatch(new Object[]{this, Boolean.FALSE}, 344256321, -344256319, System.identityHashCode(this));
        // The inner call uses toMeteringRectangle's key to turn meteringBounds into pixels of the
        // settings' Rect. The outer call uses setMeteringRegion's key to apply the result.
        dispatch(new Object[]{this, (MeteringRectangle) dispatch(new Object[]{meteringBounds, (Rect) CameraSettings2.dispatch(new Object[]{transitions}, -58513106, 58513110, System.identityHashCode(transitions))}, -1319033902, 1319033903, (int) System.currentTimeMillis())}, -2003040963, 2003040963, System.identityHashCode(this));
    }

    private void setMeteringRegion(MeteringRectangle rectangle) {
        dispatch(new Object[]{this, rectangle}, -2003040963, 2003040963, System.identityHashCode(this));
    }

    private static MeteringRectangle toMeteringRectangle(RectF bounds, Rect region) {
        return (MeteringRectangle) dispatch(new Object[]{bounds, region}, -1319033902, 1319033903, (int) System.currentTimeMillis());
    }

    private static Object applyLocks(Object[] args) {
        CameraRequestBuilder builder = (CameraRequestBuilder) args[0];
        Boolean locked = (Boolean) args[1];
        // Unboxing here throws NullPointerException on a null flag before any key is set.
        locked.booleanValue();
        int state = parityState;
        // This equals parityState plus 5.
        paritySeed = (((state | 6) << 1) - (state ^ 6) - 1) % 128;
        builder.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, locked);
        // Auto-exposure lock and auto-white-balance lock always receive the same value.
        builder.requestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, locked);
        int seed = paritySeed;
        int doubled = (seed ^ 0x4d | seed & 0x4d) << 1;
        int negated = -(~seed & 0x4d | seed & ~0x4d);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        parityState = next % 128;
        // next is paritySeed plus 77. An odd value throws after both locks are already applied.
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    private static Object computeMeteringRectangle(Object[] args) {
        RectF bounds = (RectF) args[0];
        Rect region = (Rect) args[1];
        // Fractional bounds are scaled by the region size. For example, bounds 0.25, 0.25, 0.75,
        // 0.75 on a 4000x3000 region give x 1000 and y 750.
        int x = Math.max(0, (int) (bounds.left * (float) region.width()));
        int y = Math.max(0, (int) (bounds.top * (float) region.height()));
        int width = Math.min(region.width(), (int) (bounds.width() * (float) region.width()));
        // Size is capped at the region's size, so in the example the width is 2000 and the height
        // is 1500. The origin is floored at zero.
        int height = Math.min(region.height(), (int) (bounds.height() * (float) region.height()));
        // 1000 is MeteringRectangle's maximum metering weight.
        MeteringRectangle rectangle = new MeteringRectangle(x, y, width, height, 1000);
        int seed = paritySeed;
        int next = (seed & ~0x2f | ~seed & 0x2f) - ~-(-((seed & 0x2f) << 1)) - 1;
        parityState = next % 128;
        // next is paritySeed plus 47. An odd value throws, and the built rectangle is lost.
        if (next % 2 != 0) {
            throw null;
        }
        return rectangle;
    }

    private static Object removeSurface(Object[] args) {
        CameraRequestBuilder builder = (CameraRequestBuilder) args[0];
        Surface surface = (Surface) args[1];
        int seed = paritySeed;
        int mixed = seed ^ 0x7b;
        int doubled = (seed & 0x7b | mixed) << 1;
        int negated = -mixed;
        // parityState first becomes paritySeed plus 123.
        parityState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        // With a null surface nothing is removed, and only the counters move.
        if (surface != null) {
            int next = ((seed | 0x1f) << 1) - (~seed & 0x1f | seed & ~0x1f);
            parityState = next % 128;
            // next is paritySeed plus 31. When it is odd, the target is still removed before the
            // NullPointerException.
            if (next % 2 != 0) {
                builder.requestBuilder.removeTarget(surface);
                throw null;
            }
            builder.requestBuilder.removeTarget(surface);
            int current = paritySeed;
            int common = current & 0x75;
            int combined = current ^ 0x75 | common;
            // These terms add up to paritySeed plus 117.
            parityState = ((common ^ combined) + ((combined & common) << 1)) % 128;
        }

        int state = parityState;
        // paritySeed becomes parityState plus 3.
        paritySeed = ((state & 3) + (state | 3)) % 128;
        return null;
    }

    private static Object buildRequest(Object[] args) {
        CameraRequestBuilder builder = (CameraRequestBuilder) args[0];
        int identityHashCode = System.identityHashCode(builder);
        // From here to the comparison, two values are derived only from the builder's identity
        // hash and fixed constants.
        int maskedHash = ~identityHashCode & 0xdff25deb | identityHashCode & 0x200da214;
        int hashLow = 0xdff25deb & identityHashCode;
        int hashMix = maskedHash & hashLow | maskedHash ^ hashLow;
        int notMix = (hashMix | ~hashMix) & ~hashMix;
        int xorPart = 0x401208a0 ^ notMix;
        int andPart = notMix & 0x401208a0;
        int scaled = -(-((andPart & xorPart | xorPart ^ andPart) * -756));
        int scaledAnd = 0xfd88850f & scaled;
        int leftSum = ((0xfd88850f ^ scaled | scaledAnd) << 1) - ((scaled | 0xfd88850f) & ~scaledAnd);
        int invHash = ~identityHashCode;
        int invMasked = ~invHash & 0xdff25deb | 0x200da214 & invHash;
        int invLow = invHash & 0xdff25deb;
        int invScaled = (invLow & invMasked | invMasked ^ invLow) * 756;
        int leftOr = leftSum | invScaled;
        int leftShift = leftOr << 1;
        int leftNeg = -(~(invScaled & leftSum) & leftOr);
        int left = ((leftShift | leftNeg) << 1) - (leftNeg ^ leftShift);
        int hash2 = System.identityHashCode(builder);
        int hash2And = 0xef8fff8f & hash2;
        int hash2Xor = (0xef8fff8f | hash2) & ~hash2And;
        int invHash2 = ~hash2;
        int hash2Mix = hash2Xor & hash2And | hash2Xor ^ hash2And;
        int notHash2Mix = (hash2Mix | ~hash2Mix) & ~hash2Mix;
        int rightMasked = ~notHash2Mix & 0x408fe86 | 0xfbf70179 & notHash2Mix;
        int rightLow = notHash2Mix & 0x408fe86;
        int rightScaled = (rightLow & rightMasked | rightMasked ^ rightLow) * 501;
        int rightSum = (0x80a0048 & rightScaled) + (rightScaled | 0x80a0048);
        int rightMix = 0xed53f6af & rightSum | ~rightSum & 0x12ac0950;
        int rightCarry = (rightSum & 0x12ac0950) << 1;
        int rightTotal = (rightMix & rightCarry) + (rightMix | rightCarry);
        int invHash2And = 0x640bfe87 & invHash2;
        int invHash2Xor = (invHash2 | 0x640bfe87) & ~invHash2And;
        int invHash2Mix = invHash2Xor & invHash2And | invHash2Xor ^ invHash2And;
        int invScaled2 = -(-(~(invHash2Mix & 0x8f8cff8e | invHash2Mix ^ 0x8f8cff8e) * 501));
        int diff = rightTotal ^ invScaled2;
        int diffShift = (invScaled2 & rightTotal | diff) << 1;
        int negDiff = -diff;
        // The request is built before either check, so a throw below discards a request that was
        // already built.
        CaptureRequest request = builder.requestBuilder.build();
        if (left > (diffShift ^ negDiff) + ((diffShift & negDiff) << 1)) {
            // When the first derived value exceeds the second, the division by zero raises
            // ArithmeticException.
            int trap = 62 / 0;
        }
        int state = parityState;
        int next = ((state | 0x21) << 1) - (state ^ 0x21);
        paritySeed = next % 128;
        // next is parityState plus 33. Even values throw, and only odd values return the request.
        if (next % 2 == 0) {
            throw null;
        }
        return request;
    }

    // Routes to the implementation selected by the key arguments.
    public static Object dispatch(Object[] args, int code, int salt, int seed) {
        int notSalt = ~salt;
        int notSeed = ~seed;
        // Same scheme as the other classes, with different weights. The wrappers pass the identity
        // hash as seed, and the two metering-rectangle calls pass the current time truncated to
        // int instead.
        int selector = code * 50 + salt * -97 + (~(notSalt | notSeed) | ~(notSalt | code)) * 98 + (~(notSeed | ~code) | notSalt | ~(code | seed)) * -49
                + (~(code | salt) | ~(seed | notSalt)) * 49;
        Object result = null;
        switch (selector) {
            case 1:
                result = computeMeteringRectangle(args);
                break;
            case 2:
                result = applyLocks(args);
                break;
            case 3:
                result = removeSurface(args);
                break;
            case 4:
                result = buildRequest(args);
                break;
            default: {
                CameraRequestBuilder builder = (CameraRequestBuilder) args[0];
                MeteringRectangle rectangle = (MeteringRectangle) args[1];
                int state = parityState;
                // paritySeed becomes parityState plus 91.
                int next = (state & 0x5b) + (state | 0x5b);
                paritySeed = next % 128;
                if (next % 2 == 0) {
                    // Both branches replace the exposure regions with a single-element array
                    // holding the given rectangle.
                    builder.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{rectangle});
                } else {
                    builder.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{rectangle});
                }
                result = null;
            }
        }

        return result;
    }

    final void removeTarget(Surface surface) {
        // A null surface leaves the targets unchanged.
        dispatch(new Object[]{this, surface}, 1832867847, -1832867844, System.identityHashCode(this));
    }

    final CaptureRequest build() {
        // Each call produces a new CaptureRequest from the current builder state, and the builder
        // stays editable.
        return (CaptureRequest) dispatch(new Object[]{this}, -1088334337, 1088334341, System.identityHashCode(this));
    }

    final void setLocked(boolean locked) {
        dispatch(new Object[]{this, Boolean.valueOf(locked)}, 344256321, -344256319, System.identityHashCode(this));
    }
}
