/*
 * Counts how many pixels of a bitmap have each blue-channel value from 0 to 255, and answers
 * percentile queries over those counts. The constructor fills the counts and the pixel total once.
 * percentile passes the instance and the fraction through dispatch, which always calls
 * computePercentileIndex, so the selector, check and seed never change the result.
 * computePercentileIndex walks the bins in order with a running total and returns the first index
 * where that total exceeds the fraction of all pixels. The static counters are shared by every
 * instance and updated on each query.
 */
package com.jallelor.sdk.analysis;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class PixelHistogram {

    private static int nextState;
    /**
     * One bin per blue value, where the index equals the value, so there are 256 entries.
     */
    private final int[] counts;
    /**
     * Width times height of the source, the base for the percentile threshold.
     */
    private final int pixelCount;

    private static int cycleState = 1;

    // Returns the first value whose cumulative count exceeds the given fraction of all pixels, or -1.
    private static Object computePercentileIndex(Object[] args) {
        PixelHistogram histogram = (PixelHistogram) args[0];
        double doubleValue = ((Number) args[1]).doubleValue();
        int entryState = nextState;
        cycleState = (((entryState | 0x32) << 1) - (entryState ^ 0x32) - 1) % 128;
        // The cast truncates toward zero: 1000 pixels at 0.95 give 950, at 0.9995 give 999, and a
        // fraction of 0 gives 0, which returns the first non-empty bin.
        int threshold = (int) (histogram.pixelCount * doubleValue);
        cycleState = (((entryState | 0x45) << 1) - (entryState ^ 0x45)) % 128;
        int index = 0;
        int cumulative = 0;
        while (true) {
            int[] histogramCounts = histogram.counts;
            if (index >= histogramCounts.length) {
                break;
            }
            int loopState = cycleState;
            nextState = (((loopState | 0x49) << 1) - ~-(loopState ^ 0x49) - 1) % 128;
            // The bit arithmetic below combines this bin's count, the running total and the
            // histogram's identity hash into the new value of cumulative.
            int count = histogramCounts[index];
            int identityHashCode = System.identityHashCode(histogram);
            int negCountTerm = count * -515;
            int sumTerm = -(-(cumulative * 517));
            int termXor = negCountTerm ^ sumTerm;
            int termCarry = (negCountTerm & sumTerm) << 1;
            int termSum = ((termXor | termCarry) << 1) - (termCarry ^ termXor);
            int notSum = ~cumulative;
            int sumMask = ~(notSum & identityHashCode | notSum ^ identityHashCode);
            int notHash = ~identityHashCode;
            int hashMask = ~identityHashCode & (notHash | identityHashCode);
            int notCount = ~count;
            int countMaskXor = hashMask & notCount | ~hashMask & count;
            int countMaskAnd = hashMask & count;
            int countMask = ~(countMaskAnd & countMaskXor | countMaskXor ^ countMaskAnd);
            int maskXor = ~countMask & sumMask | ~sumMask & countMask;
            int maskAnd = sumMask & countMask;
            int maskOr = maskAnd & maskXor | maskXor ^ maskAnd;
            int invertedHash = ~identityHashCode;
            int hashSumXor = invertedHash ^ cumulative;
            int hashSumAnd = invertedHash & cumulative;
            int hashSumNor = ~(hashSumXor & hashSumAnd | hashSumXor ^ hashSumAnd);
            int combinedXor = maskOr ^ hashSumNor;
            int combinedAnd = maskOr & hashSumNor;
            int combinedTerm = (combinedAnd & combinedXor | combinedXor ^ combinedAnd) * -516;
            int partialAnd = termSum & combinedTerm;
            int partialSum = ((termSum ^ combinedTerm | partialAnd) << 1) - ((combinedTerm | termSum) & ~partialAnd);
            int invertedSum = ~cumulative;
            int notsXor = notCount ^ invertedSum;
            int notsAnd = invertedSum & notCount;
            int notsOr = notsAnd & notsXor | notsXor ^ notsAnd;
            int notsHashAnd = notsOr & identityHashCode;
            int notsHashXor = (identityHashCode | notsOr) & ~notsHashAnd;
            int notsHashNor = ~(notsHashXor & notsHashAnd | notsHashXor ^ notsHashAnd);
            int countHashAnd = notCount & invertedHash;
            int countHashXor = ~countHashAnd & (invertedHash | notCount);
            int countHashSumNor = ~(countHashAnd & countHashXor | countHashXor ^ countHashAnd | cumulative);
            int norXor = ~countHashSumNor & notsHashNor | ~notsHashNor & countHashSumNor;
            int norAnd = notsHashNor & countHashSumNor;
            int norTerm = -(-((norAnd & norXor | norXor ^ norAnd) * 516));
            int runningTerm = (partialSum ^ norTerm) + ((norTerm & partialSum) << 1);
            int maskedNotCount = (count | notCount) & ~count;
            int sumNor = ~(maskedNotCount & cumulative | maskedNotCount ^ cumulative);
            int sumHashNor = ~(cumulative & notHash | notHash ^ cumulative);
            int tailTerm = (sumHashNor & sumNor | sumNor ^ sumHashNor) * 516;
            int tailAnd = runningTerm & tailTerm;
            int tailOr = tailTerm ^ runningTerm | tailAnd;
            cumulative = (tailOr | tailAnd) + (tailAnd & tailOr);
            // The test is strict, so a bin that brings the total exactly to the threshold is not
            // returned; with threshold 50 and bins 0 to 2 holding 30, 20 and 10, the totals are
            // 30, 50 and 60, and index 2 is returned.
            if (cumulative > threshold) {
                int exitState = cycleState;
                int exitNext = ((exitState | 0x23) << 1) - (exitState ^ 0x23);
                nextState = exitNext
                        % 128;
                if (exitNext % 2 != 0) {
                    int trap = 27 / 0;
                }
                return index;
            }
            // These steps add one to index: twice (index | 4) minus (index ^ 4) is index + 4, and
            // the last line takes 3 from that whatever its low bit is, so index 0 goes to 4 and
            // then to 1.
            int indexAnd = index & 4;
            int indexShifted = (index ^ 4 | indexAnd) << 1;
            int indexNegated = -((index | 4) & ~indexAnd);
            int indexPlusFour = (indexShifted ^ indexNegated) + ((indexNegated & indexShifted) << 1);
            index = (indexPlusFour & ~1) + (indexPlusFour | 0xfffffffe) - 1;
            nextState = (cycleState
                    + 121) % 128;
        }
        // Reached when no running total passed the threshold, as with an empty bitmap or a
        // fraction of 1 or more.
        int state = nextState;
        int stateAnd = state & 0x2f;
        int stateNext = ((state ^ 0x2f | stateAnd) << 1) - ~-((state | 0x2f) & ~stateAnd) - 1;
        cycleState = stateNext % 128;
        if (stateNext % 2 == 0) {
            int trap = 48 / 0;
            return -1;
        }
        return -1;
    }

    // Builds a histogram of the blue channel of every pixel.
    public PixelHistogram(Bitmap source) {
        this.counts = new int[256];
        int pixelTotal = source.getWidth() * source.getHeight();
        int[] pixels = new int[pixelTotal];
        // Reads every pixel in one call into a row-major array whose stride is the width.
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        for (int i = 0; i < pixelTotal; i++) {
            int blue = Color.blue(pixels[i]);
            int[] histogramCounts = this.counts;
            int current = histogramCounts[blue];
            // Adds one to the bin: (current | 2) * 2 - (current ^ 2) is current + 2, then minus 1;
            // from 0 this gives 4 - 2 - 1 = 1.
            histogramCounts[blue] = ((current | 2) << 1) - (current ^ 2) - 1;
        }
        this.pixelCount = pixelTotal;
    }

    public static Object dispatch(Object[] args, int selector, int check, int seed) {
        // Selector, check and seed are ignored here.
        return computePercentileIndex(args);
    }

    public final int percentile(double d) {
        // The fraction is boxed as a Double and the Integer result unboxed; the identity hash is
        // passed as the seed.
        return ((Integer) dispatch(new Object[]{this, d}, -1562949360, 1562949360, System.identityHashCode(this))).intValue();
    }
}
