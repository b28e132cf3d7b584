/*
 * Picks video encoders from the device codec list for a capture's mime type, and a raw color
 * format for the first of them. The constructor asks dispatch for the sorted list of matching
 * encoders. It keeps the first entry and, where present, the second, then asks dispatch for the
 * primary codec's color format. Every helper goes through dispatch, which routes on the sum of its
 * first two integer arguments. Each step also rewrites two static counters that choose between
 * paired forms of the same check.
 */
package com.jallelor.sdk.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Collections;

public final class UrlParser {

    // Obfuscation counters that steer the opaque branch checks below.
    private static int opaqueStateLow = 1;
    /**
     * Shared with opaqueStateLow across every instance; helpers read one counter and store into
     * the other, always as a Java remainder by 128, so negative values are possible.
     */
    private static int opSlotIndex;

    /**
     * The constructor reads this config only through MediaConfig.dispatch.
     */
    public final MediaConfig config;

    /**
     * Holds the sorted encoder list from listCodecsByType; both public codec fields are taken from
     * it.
     */
    private ArrayList<MediaCodecInfo> codecs;

    public final MediaCodecInfo primaryCodec;

    public final MediaCodecInfo secondaryCodec;

    /**
     * Holds the first accepted color format that primaryCodec lists for the capture's mime type,
     * or -1 when it lists none.
     */
    public final int colorFormat;

    public UrlParser(MediaConfig config) {
        this.config = config;
        // The keys sum to 3, which selects listCodecsByType, fed the CaptureImage that
        // MediaConfig.dispatch returns for this config.
        ArrayList<MediaCodecInfo> codecList = (ArrayList) dispatch(new Object[]{(CaptureImage) MediaConfig.dispatch(new Object[]{config}, 683524185, -683524183, System.identityHashCode(config))}, 293528188, -293528185, (int) System.currentTimeMillis());
        this.codecs = codecList;
        // An empty list makes get(0) throw IndexOutOfBoundsException, so construction needs at
        // least one matching encoder.
        this.primaryCodec = (MediaCodecInfo) codecList.get(0);
        ArrayList<MediaCodecInfo> arrayList = this.codecs;
        // Math.min falls back to index 0 when only one codec matched, so secondaryCodec then
        // equals primaryCodec; with two or more it is the second in sort order.
        this.secondaryCodec = (MediaCodecInfo) arrayList.get(Math.min(1, arrayList.size() - 1));
        // The keys sum to 1, which selects the color-format branch; the CaptureImage is fetched
        // again from MediaConfig.dispatch rather than reused.
        this.colorFormat = ((Integer) dispatch(new Object[]{this.primaryCodec, (CaptureImage) MediaConfig.dispatch(new Object[]{config}, 683524185, -683524183, System.identityHashCode(config))}, -626549826, 626549827, (int) System.currentTimeMillis())).intValue();
    }

    /**
     * The key sum -306076493 + 306076495 = 2 routes to isMimeSupported.
     */
    private static boolean supportsType(MediaCodecInfo mediaCodecInfo, CaptureImage captureImage) {
        Object[] objArr = {mediaCodecInfo, captureImage};
        return ((Boolean) dispatch(objArr, -306076493, 306076495, (int) System.currentTimeMillis())).booleanValue();
    }

    /**
     * The key sum 1 routes to the color-format branch inside dispatch.
     */
    private static int getColorFormat(MediaCodecInfo mediaCodecInfo, CaptureImage captureImage) {
        Object[] objArr = {mediaCodecInfo, captureImage};
        return ((Integer) dispatch(objArr, -626549826, 626549827, (int) System.currentTimeMillis())).intValue();
    }

    /**
     * The keys cancel to 0, which falls through to compareOmxFirst; this is the comparator
     * listCodecsByType sorts with.
     */
    private static int compareCodecInfo(MediaCodecInfo mediaCodecInfo, MediaCodecInfo mediaCodecInfo2) {
        Object[] objArr = {mediaCodecInfo, mediaCodecInfo2};
        return ((Integer) dispatch(objArr, -533476700, 533476700, (int) System.currentTimeMillis())).intValue();
    }

    // Orders codecs whose names start with "omx" before the others.
    private static Object compareOmxFirst(Object[] objArr) {
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) objArr[0];
        MediaCodecInfo mediaCodecInfo2 = (MediaCodecInfo) objArr[1];
        int state = opaqueStateLow;
        int carry = state & 0x69;
        int mixed = ((state | 0x69) & ~carry) + (carry << 1);
        opSlotIndex = mixed % 128;
        boolean firstIsOmx;
        boolean secondIsOmx;
        checkSecond:
        {
            // Both branches compute the same two lowercase prefix flags; the counter parity only
            // chooses which copy runs.
            if (mixed % 2 != 0) {
                firstIsOmx = mediaCodecInfo.getName().toLowerCase().startsWith("omx");
                secondIsOmx = mediaCodecInfo2.getName().toLowerCase().startsWith("omx");
                int trap = 11 / 0;
                if (!firstIsOmx) {
                    break checkSecond;
                }
            } else {
                firstIsOmx = mediaCodecInfo.getName().toLowerCase().startsWith("omx");
                secondIsOmx = mediaCodecInfo2.getName().toLowerCase().startsWith("omx");
                if (!firstIsOmx) {
                    break checkSecond;
                }
            }
            int low = opaqueStateLow;
            int lowCommon = low & 0x75;
            opSlotIndex = (lowCommon - ~-(-(low ^ 0x75 | lowCommon)) - 1) % 128;
            // The first name is OMX and the second is not, so the first sorts earlier and -1 is
            // returned.
            if (!secondIsOmx) {
                int next = ((low | 0x1d) << 1) - (low ^ 0x1d);
                int nextSlot = next % 128;
                opSlotIndex = nextSlot;
                if (next % 2 != 0) {
                    throw null;
                }
                int shifted = (nextSlot | 0x41) << 1;
                int negated = -(nextSlot ^ 0x41);
                opaqueStateLow = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
                return -1;
            }
        }
        if (secondIsOmx) {
            int slot = opSlotIndex;
            int next = ((slot | 0x3d) << 1) - (slot ^ 0x3d);
            opaqueStateLow = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            // Only the second name is OMX, so it sorts earlier and 1 is returned.
            if (!firstIsOmx) {
                slot += 17;
                opaqueStateLow = slot % 128;
                if (slot % 2 == 0) {
                    int trap = 27 / 0;
                }
                return 1;
            }
        }
        int finalLow = opaqueStateLow;
        int xored = finalLow & ~0x69 | ~finalLow & 0x69;
        int carryBits = (finalLow & 0x69) << 1;
        opSlotIndex = ((xored & carryBits) + (carryBits | xored)) % 128;
        // This is reached when both names or neither start with omx, so their relative order is
        // left to the stability of the sort.
        return 0;
    }

    // True when the codec is an encoder that lists the capture's mime type.
    private static Object isMimeSupported(Object[] objArr) {
        int index = 0;
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) objArr[0];
        CaptureImage captureImage = (CaptureImage) objArr[1];
        int state = opaqueStateLow;
        int mixed = (state & 0x6b) + (state | 0x6b);
        opSlotIndex = mixed % 128;
        checkTypes:
        {
            // Either branch goes on to the type scan only for encoders; decoders return FALSE.
            if (mixed % 2 != 0) {
                boolean encoder = mediaCodecInfo.isEncoder();
                int trap = 11 / 0;
                if (encoder) {
                    break checkTypes;
                }
            } else if (mediaCodecInfo.isEncoder()) {
                break checkTypes;
            }
            int next = (opSlotIndex = (opaqueStateLow + 85) % 128) + 1;
            opaqueStateLow = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return Boolean.FALSE;
        }
        // A linear scan of the codec's mime types, compared exactly with String.equals, so a
        // difference in case does not match.
        String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
        int length = supportedTypes.length;
        int slot = opSlotIndex;
        opaqueStateLow = ((slot ^ 0x64) + ((slot & 0x64) << 1) - 1) % 128;
        while (index < length) {
            int current = opSlotIndex;
            int xored = current ^ 0x43;
            int doubled = (current & 0x43 | xored) << 1;
            int negated = -xored;
            opaqueStateLow = ((doubled & negated) + (doubled | negated)) % 128;
            if (supportedTypes[index].equals(captureImage.mimeType)) {
                opSlotIndex = (opaqueStateLow + 45) % 128;
                // The value is autoboxed to Boolean.TRUE, which callers unbox.
                return true;
            }
            // These three lines advance index by one. For index 2, left is 6 and right is -3;
            // (6|-3) is -1 and 6^-3 is -5, so -1*2 - (-5) gives 3.
            int left = (index ^ 1 | index & 1) << 1;
            int right = -(~index & 1 | index & ~1);
            index = ((left | right) << 1) - (right ^ left);
            int low = opaqueStateLow;
            int lowCommon = low & 0x77;
            opSlotIndex = (lowCommon + (low ^ 0x77 | lowCommon)) % 128;
        }
        int last = opSlotIndex;
        opaqueStateLow = (((last | 0x7d) << 1) - (last ^ 0x7d)) % 128;
        // None of the listed types matched the capture's mime type.
        return Boolean.FALSE;
    }

    // Collects the matching encoders and sorts them with OMX codecs first.
    private static Object listCodecsByType(Object[] objArr) {
        CaptureImage captureImage = (CaptureImage) objArr[0];
        ArrayList<MediaCodecInfo> arrayList = new ArrayList<>();
        // The enum's ordinal is passed as the MediaCodecList kind, so the constant order of
        // CaptureImage decides which codec set is listed.
        MediaCodecInfo[] codecInfos = new MediaCodecList(captureImage.ordinal()).getCodecInfos();
        int length = codecInfos.length;
        int slot = opSlotIndex;
        opaqueStateLow = (-2 - ~((slot ^ 0xe) + ((slot & 0xe) << 1))) % 128;
        int i = 0;
        while (i < length) {
            int low = opaqueStateLow;
            int common = low & 0x59;
            int either = -(-(low | 0x59));
            opSlotIndex = ((common ^ either) + ((either & common) << 1)) % 128;
            MediaCodecInfo mediaCodecInfo = codecInfos[i];
            // This uses the same key pair as supportsType, so each codec is tested by
            // isMimeSupported.
            if ((Boolean) dispatch(new Object[]{mediaCodecInfo, captureImage}, -306076493, 306076495, (int) System.currentTimeMillis())) {
                int before = opaqueStateLow;
                int beforeCommon = before & 0x23;
                opSlotIndex = (beforeCommon + (before ^ 0x23 | beforeCommon)) % 128;
                arrayList.add(mediaCodecInfo);
                int after = opaqueStateLow;
                int afterCommon = after & 0x15;
                int afterEither = -(-(after ^ 0x15 | afterCommon));
                opSlotIndex = ((afterCommon & afterEither) + (afterEither | afterCommon)) % 128;
            }
            // Together with the next line this adds one: i+2 followed by -2 - ~(i+2) gives i+1, so
            // 0 becomes 1.
            i += 2;
            i = -2 - ~i;
            int current = opSlotIndex;
            int currentCommon = current & 0x1f;
            int currentEither = current ^ 0x1f | currentCommon;
            opaqueStateLow = ((currentCommon & currentEither) + (currentEither | currentCommon)) % 128;
        }
        // Collections.sort is stable, so OMX encoders move ahead while each group keeps the order
        // MediaCodecList gave.
        Collections.sort(arrayList, (first, second) -> compareCodecInfo(first, second));
        int finalLow = opaqueStateLow;
        int mixed = (finalLow ^ 0x59) + ((finalLow & 0x59) << 1);
        opSlotIndex = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return arrayList;
    }

    // The first two arguments select the operation; the third only adds noise.
    public static Object dispatch(Object[] objArr, int key, int check, int noise) {
        int notCheck = ~check;
        int notNoise = ~noise;
        int selector = key * -830 + check * 832 + (~(notCheck | notNoise) | ~(key | check | noise)) * -831
                + ~(notCheck | key | noise) * -1662
                + (~(key | noise) | ~(~key | notNoise) | ~(check | noise)) * 831;
        // Selector 1 scans the codec's capabilities for the capture mime type and returns the
        // first color format in the accepted set.
        if (selector == 1) {
            int index = 0;
            MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) objArr[0];
            CaptureImage captureImage = (CaptureImage) objArr[1];
            int slot = opSlotIndex;
            int next = ((slot | 0x54) << 1) - (slot ^ 0x54);
            opaqueStateLow = (~next + (next << 1)) % 128;
            // Callers pass a codec already kept by isMimeSupported; getCapabilitiesForType throws
            // IllegalArgumentException for a type the codec lacks.
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(captureImage.mimeType);
            int slotAgain = opSlotIndex;
            int common = slotAgain & 0x73;
            int rest = (slotAgain | 0x73) & ~common;
            int doubled = -(-(common << 1));
            opaqueStateLow = ((rest & doubled) + (rest | doubled)) % 128;
            while (true) {
                int[] colorFormats = capabilities.colorFormats;
                if (index >= colorFormats.length) {
                    break;
                }
                int low = opaqueStateLow;
                int mixed = (low & ~0x57 | ~low & 0x57) - ~((low & 0x57) << 1) - 1;
                int mixedSlot = mixed % 128;
                opSlotIndex = mixedSlot;
                int format;
                accept:
                {
                    // Counter parity picks whether 125 or 19 is tested first for this entry. The
                    // later check covers 7 or 21 by another parity and 2130706688 on every pass,
                    // so the set an entry is tested against depends on the counters.
                    if (mixed % 2 != 0) {
                        format = colorFormats[index];
                        if (format == 125) {
                            break accept;
                        }
                    } else {
                        format = colorFormats[index];
                        if (format == 19) {
                            break accept;
                        }
                    }
                    int step = mixedSlot + 113;
                    int stepSlot = step % 128;
                    opaqueStateLow = stepSlot;
                    // An entry outside the set advances index and the loop goes on; a match leaves
                    // the labeled block and is returned below.
                    if ((step % 2 == 0 ? format != 7 : format != 21) && format != 2130706688) {
                        index++;
                        int stepCommon = stepSlot & 0x4d;
                        opSlotIndex = (stepCommon + (stepSlot ^ 0x4d | stepCommon)) % 128;
                        continue;
                    }
                }
                opaqueStateLow = (((mixedSlot ^ 0x51 | mixedSlot & 0x51) << 1) - ~-(mixedSlot & ~0x51 | ~mixedSlot & 0x51) - 1) % 128;
                return format;
            }
            int endLow = opaqueStateLow;
            int endCommon = endLow & 0x3d;
            int endRest = (endLow | 0x3d) & ~endCommon;
            int endDoubled = endCommon << 1;
            opSlotIndex = ((endRest ^ endDoubled) + ((endRest & endDoubled) << 1)) % 128;
            // No entry matched, and this -1 becomes colorFormat.
            return -1;
        } else if (selector == 2) {
            return isMimeSupported(objArr);
        } else {
            // Selector 3 builds the sorted codec list; every other value, including 0, runs the
            // OMX comparator.
            return selector != 3 ? compareOmxFirst(objArr) : listCodecsByType(objArr);
        }
    }

    /**
     * The key sum 3 selects listCodecsByType.
     */
    private static ArrayList<MediaCodecInfo> listCodecs(CaptureImage captureImage) {
        Object[] objArr = {captureImage};
        return (ArrayList) dispatch(objArr, 293528188, -293528185, (int) System.currentTimeMillis());
    }
}
