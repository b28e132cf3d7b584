/*
 * Chooses a camera auto-exposure frame-rate range near 30 FPS from the ranges a camera reports.
 * Every entry point passes through dispatch, which adds its key and mask arguments to get a
 * selector. A selector of 2 reads the available ranges, 1 converts the target into the units of
 * those ranges, and any other value runs the closest-range search. The characteristics branch
 * calls dispatch again for the other two steps, so one selectFpsRange call makes three dispatch
 * calls. The two static counters are rewritten at each step, and their parity decides between
 * branches, so results depend on earlier calls that share them.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public final class CameraFpsRanges {
    /**
     * Counter shared with mixState by every step of every call. Each update stores a remainder
     * modulo 128 (its sign follows Java's %), and branches test whether the unreduced sum is even
     * or odd.
     */
    private static int roundState = 1;
    private static int mixState;

    static Range<Integer> selectFpsRange(CameraCharacteristics cameraCharacteristics) {
        // The keys add up to -1709752346 + 1709752348 = 2, so dispatch takes its characteristics
        // branch. The time-based noise argument never changes that choice.
        return (Range) dispatch(new Object[]{cameraCharacteristics}, -1709752346, 1709752348, (int) System.currentTimeMillis());
    }

    private static Range<Integer> closestRange(Range<Integer>[] rangeArr, int targetFps) {
        // The keys add up to 0, which sends dispatch to closestRangeImpl with the array in
        // objArr[0] and the target in objArr[1].
        return (Range) dispatch(new Object[]{rangeArr, Integer.valueOf(targetFps)}, -2078517778, 2078517778, targetFps);
    }

    /**
     * Returns the range whose upper bound equals the target, otherwise the one whose upper bound
     * lies closest to it, preferring ranges that reach above the target.
     */
    private static Object closestRangeImpl(Object[] objArr) {
        Range<Integer>[] rangeArr = (Range<Integer>[]) objArr[0];
        int target = ((Number) objArr[1]).intValue();
        int seed = mixState;
        int next = ((seed & 0x5b) - ~-(-(seed | 0x5b)) - 1) % 128;
        roundState = next;
        int length = rangeArr.length;
        int xored = next & ~0x17 | ~next & 0x17;
        int carry = -(-((next & 0x17) << 1));
        mixState = ((xored ^ carry)
                + ((carry & xored) << 1)) % 128;
        // index walks the array once. range holds the best candidate so far and is null only until
        // the first element is seen.
        int index = 0;
        Range<Integer> range = null;
        while (index < length) {
            int loopState = roundState;
            mixState = (((loopState
                    | 0x5c) << 1) - (loopState ^ 0x5c) - 1) % 128;
            Range<Integer> candidate = rangeArr[index];
            // An exact upper-bound match ends the search at once, so later ranges are never
            // examined.
            if (candidate.getUpper().intValue() == target) {
                int state = mixState;
                int low = state & 0x21;
                int sum = ((state ^ 0x21 | low) << 1) - ~-((state | 0x21) & ~low) - 1;
                int reduced = sum % 128;
                roundState = reduced;
                if (sum % 2 == 0) {
                    throw null;
                }
                mixState = ((reduced
                        & ~0x79 | ~reduced & 0x79) - ~((reduced & 0x79) << 1) - 1) % 128;
                return candidate;
            }
            choose: {
                // The first element becomes the best choice without any comparison.
                if (range == null) {
                    int state = mixState;
                    int doubled = (state ^ 0x2f | state & 0x2f) << 1;
                    int negXor = -(~state & 0x2f | state & ~0x2f);
                    mixState = ((roundState = ((doubled
                            ^ negXor) + ((negXor & doubled) << 1)) % 128) + 31) % 128;
                    range = candidate;
                } else {
                    if (candidate.getUpper().intValue() > target) {
                        int state = roundState;
                        int low = state & 0x4b;
                        int high = state | 0x4b;
                        int sum = (low & high) + (high | low);
                        mixState = sum
                                % 128;
                        if (sum % 2 != 0) {
                            int bestUpper = range.getUpper().intValue();
                            int trap = 11 / 0;
                            if (bestUpper < target) {
                                range = candidate;
                                break choose;
                            }
                        } else if (range.getUpper().intValue() < target) {
                            range = candidate;
                            break choose;
                        }
                    }
                    // In the reverse case, a best above the target is kept over a candidate below
                    // it, and the distance test is skipped.
                    if (candidate.getUpper().intValue() < target) {
                        int state = mixState;
                        int sum = (state & 0x31) + (state | 0x31);
                        roundState = sum
                                % 128;
                        if (sum % 2 == 0) {
                            range.getUpper().intValue();
                            throw null;
                        }
                        if (range.getUpper().intValue() > target) {
                            int innerState = roundState;
                            int innerSum = (innerState & 0x74) + (innerState | 0x74);
                            int reduced = (~innerSum + (innerSum << 1)) % 128;
                            mixState = reduced;
                            int doubled = (reduced | 0x5b) << 1;
                            int negXor = -(~reduced & 0x5b | reduced & ~0x5b);
                            roundState = ((doubled
                                    ^ negXor) + ((negXor & doubled) << 1)) % 128;
                            break choose;
                        }
                    }
                    // Distance of the candidate and of the current best from the target.
                    int oneMinusUpper = -~-candidate.getUpper().intValue();
                    // This works out to target minus the candidate's upper bound: 1-u is formed
                    // first, then target + (1-u) - 1. For example, target 30 and upper 24 give 6.
                    int candidateDistance = (target ^ oneMinusUpper) + ((oneMinusUpper & target) << 1) - 1;
                    int negBestUpper = -range.getUpper().intValue();
                    int scaledBest = negBestUpper * -167;
                    int scaledTarget = -(-(target * -167));
                    int scaledAnd = scaledBest & scaledTarget;
                    int scaledSum = ((scaledBest ^ scaledTarget | scaledAnd) << 1) - ((scaledBest | scaledTarget) & ~scaledAnd);
                    int notNegBest = ~negBestUpper;
                    int notTarget = ~target;
                    int notTargetCopy = ~target;
                    int allNotTarget = (notTargetCopy | target) & notTarget;
                    int mixAnd = notNegBest & allNotTarget;
                    int mixXor = ~mixAnd & (notNegBest | allNotTarget);
                    int mixNor = ~(mixAnd & mixXor | mixXor ^ mixAnd);
                    int targetXor = ~notTarget & notTargetCopy | ~notTargetCopy & notTarget;
                    int targetAnd = notTargetCopy & notTarget;
                    int targetNor = ~(targetXor & targetAnd | targetXor ^ targetAnd);
                    int firstProduct = (mixNor & targetNor | mixNor ^ targetNor) * 168;
                    int partialAnd = scaledSum & firstProduct;
                    int partialSum = ((firstProduct | scaledSum) & ~partialAnd) - ~-(-(partialAnd << 1)) - 1;
                    int notNegBestCopy = ~negBestUpper;
                    int orMask = notNegBestCopy | notTarget;
                    int secondProduct = -(-(~(orMask & target | orMask ^ target) * 168));
                    int sumXor = partialSum ^ secondProduct;
                    int sumCarry = (partialSum & secondProduct | sumXor) << 1;
                    int negSumXor = -sumXor;
                    int runningSum = ((sumCarry | negSumXor) << 1) - (sumCarry ^ negSumXor);
                    int norMask = ~(notNegBestCopy | notTargetCopy);
                    int notNegBestThird = ~negBestUpper;
                    int bestTargetXor = notNegBestThird ^ target;
                    int bestTargetAnd = notNegBestThird & target;
                    int bestTargetNor = ~(bestTargetAnd & bestTargetXor | bestTargetXor ^ bestTargetAnd);
                    int combinedXor = norMask ^ bestTargetNor;
                    int combinedAnd = norMask & bestTargetNor;
                    int combinedOr = combinedAnd & combinedXor | combinedXor ^ combinedAnd;
                    int crossAnd = notTargetCopy & negBestUpper;
                    int crossXor = (negBestUpper | notTargetCopy) & ~crossAnd;
                    int crossOr = crossAnd & crossXor | crossXor ^ crossAnd;
                    int crossNor = ~(crossOr & target | crossOr ^ target);
                    int finalXor = ~crossNor & combinedOr | ~combinedOr & crossNor;
                    int finalAnd = combinedOr & crossNor;
                    int thirdProduct = -~-(-((finalAnd & finalXor | finalXor ^ finalAnd) * 168));
                    int bestDistanceTerm = (runningSum ^ thirdProduct) + ((thirdProduct & runningSum) << 1);
                    // ~b + (b << 1) equals b - 1. The comparison is strict, so on equal distances
                    // the earlier range stays. Example: with target 30, best [10,20] at distance
                    // 10 and candidate [20,25] at distance 5, the candidate replaces the best.
                    if (Math.abs(candidateDistance) < Math.abs(~bestDistanceTerm + (bestDistanceTerm << 1))) {
                        int state = mixState;
                        int sum = (state & 0x49) + (state | 0x49);
                        roundState = sum
                                % 128;
                        if (sum % 2 == 0) {
                            throw null;
                        }
                        range = candidate;
                    }
                }
            }
            // These steps add one to index. incSum comes to index - 31, and adding 0x20 as xor
            // plus shifted carry gives index + 1; for example, 0 becomes -31 and then 1.
            int incHigh = (index ^ 0xffffffe1 | index & ~0x1e) << 1;
            int incLow = -(~index & ~0x1e | index & 0x1e);
            int incSum = ((incHigh | incLow) << 1) - (incHigh ^ incLow);
            int incXor = incSum & ~0x20 | ~incSum & 0x20;
            int incCarry = -(-((incSum & 0x20) << 1));
            index = (incXor ^ incCarry) + ((incXor & incCarry) << 1);
            int endState = roundState;
            mixState = ((endState & 0xd)
                    + (endState | 0xd)) % 128;
        }
        roundState = (mixState
                + 97) % 128;
        // The result is null only when the input array is empty.
        return range;
    }

    /** Target FPS in the units of the reported ranges (milli-FPS when the lower bound is large). */
    private static Object scaledTargetFps(Object[] objArr) {
        // objArr[0] is the lower bound of the first reported range. Its size shows whether the
        // ranges are in whole FPS or in thousandths.
        int lowerFps = ((Number) objArr[0]).intValue();
        ((Number) objArr[1]).intValue();
        int seed = mixState;
        int sum = ((seed | 0xb) << 1) - (seed ^ 0xb);
        int next = sum % 128;
        roundState = next;
        int fps;
        // The parity of the state sum picks the threshold, 1000 or 18382. A lower bound above the
        // threshold gives 30000, otherwise 30. With the 1000 threshold, a lower bound of 15000
        // gives 30000 and one of 15 gives 30.
        if (sum % 2 == 0 ? lowerFps > 18382 : lowerFps > 1000) {
            mixState = ((next ^ 0x22)
                    + ((next & 0x22) << 1) - 1) % 128;
            fps = 30000;
        } else {
            int doubled = (next ^ 0x73 | next & 0x73) << 1;
            int negXor = -(~next & 0x73 | next & ~0x73);
            int total = ((doubled | negXor) << 1) - (negXor ^ doubled);
            mixState = total % 128;
            if (total % 2 != 0) {
                throw null;
            }
            fps = 30;
        }
        return fps;
    }

    /**
     * Checked bit by bit for all eight combinations of key, mask and noise bits, the selector
     * expression reduces to key + mask. Noise therefore never changes the branch, and the call
     * sites in this class use sums of 2, 1 and 0.
     */
    public static Object dispatch(Object[] objArr, int key, int mask, int noise) {
        // The three keys reduce to a selector: 1, 2 or anything else picks the branch.
        int notMask = ~mask;
        int combined = ~noise | notMask;
        int notKey = ~key;
        int selector = key * -112 + mask * -112 + (~combined | key) * 226 + (~(key | combined) | (~(mask | notKey) | ~(notKey | noise))) * -113
                + ~(notMask | noise) * 113;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                result = closestRangeImpl(objArr);
            } else {
                // Characteristics branch: it reads CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES and
                // turns the first range's lower bound into a target through selector 1. It then
                // searches the same array through selector 0. If the array is null or empty,
                // ranges[0] fails before any search.
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) objArr[0];
                int state = roundState;
                int sum = ((state | 0x7b) << 1) - (state ^ 0x7b);
                mixState = sum
                        % 128;
                Object range;
                // Both paths read the ranges and search in the same way. The parity of sum only
                // changes the second value packed for scaledTargetFps, 98 or 30.
                if (sum % 2 != 0) {
                    Range<Integer>[] ranges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    int lower = ranges[0].getLower().intValue();
                    int targetFps = ((Integer) dispatch(new Object[]{lower, 98}, -135644745, 135644746, lower))
                            .intValue();
                    range = dispatch(new Object[]{ranges, targetFps}, -2078517778, 2078517778, targetFps);
                } else {
                    Range<Integer>[] ranges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    int lower = ranges[0].getLower().intValue();
                    int targetFps = ((Integer) dispatch(new Object[]{lower, 30}, -135644745, 135644746, lower))
                            .intValue();
                    range = dispatch(new Object[]{ranges, targetFps}, -2078517778, 2078517778, targetFps);
                }
                // The search returns Object through dispatch, so the cast restores the Range type.
                result = (Range) range;
            }
        } else {
            result = scaledTargetFps(objArr);
        }
        return result;
    }

    private static int dispatchInt(int lowerFps, int fps) {
        // The keys add up to 1, which selects scaledTargetFps. The lower bound is also passed as
        // noise, which has no effect on the branch.
        return ((Integer) dispatch(new Object[]{Integer.valueOf(lowerFps), Integer.valueOf(fps)}, -135644745, 135644746, lowerFps)).intValue();
    }
}
