/*
 * Builds two lookup tables, filled once when the class is first initialized, that turn the ordinal
 * of a BlurOptions.Kind or EffectKind.EffectType constant into a small case number starting at 1.
 * Code can index a table by a constant's ordinal and switch on the number it reads, so the
 * numbering does not depend on the order the enums declare their constants in. Each entry is
 * written in its own try block, so a constant absent at run time is skipped, its slot stays 0, and
 * later entries still fill in.
 */
package com.jallelor.sdk.effects;

import com.jallelor.sdk.floating.BlurOptions;

final class EffectStyleMap {
    // Counters stirred after each successful entry; they carry no mapping data.
    private static int guardState = 1;
    private static int guardCounter = 0;
    /**
     * Indexed by BlurOptions.Kind ordinal: 1 for SHADED, 2 for VIBRANT, 3 for CLASSIC, and 0 for
     * any other constant.
     */
    static final int[] kindOrdinals;
    /**
     * Indexed by EffectKind.EffectType ordinal; the values 1 through 8 follow the order of the try
     * blocks below, and 0 marks a type with no case.
     */
    static final int[] typeOrdinals;

    static {
        // Sized from values() when the class initializes, so every ordinal present at that time is
        // a valid index, and constants with no try block below read as 0.
        kindOrdinals = new int[BlurOptions.Kind.values().length];
        try {
            kindOrdinals[BlurOptions.Kind.SHADED.ordinal()] = 1;
            // -2 - ~(guardState + 72) equals guardState + 71, so from the initial guardState of 1
            // the counter becomes 72.
            guardCounter = (-2 - ~(guardState + 72)) % 128;
        } catch (NoSuchFieldError unused) {
        }
        try {
            kindOrdinals[BlurOptions.Kind.VIBRANT.ordinal()] = 2;
            int value = guardCounter;
            int common = value & 0x73;
            // With guardCounter at 72, common is 64, (value | 0x73) & ~common is 59 and common <<
            // 1 is 128, so the sum is 187 and 187 % 128 gives 59, the same as (72 + 0x73) % 128.
            guardState = (((value | 0x73) & ~common) + (common << 1)) % 128;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            kindOrdinals[BlurOptions.Kind.CLASSIC.ordinal()] = 3;
            int value = guardState;
            int common = value & 0x41;
            int doubled = (value ^ 0x41 | common) << 1;
            int negated = -((value | 0x41) & ~common);
            guardCounter = ((doubled & negated) + (negated | doubled)) % 128;
        } catch (NoSuchFieldError unused3) {
        }
        // Filled the same way as kindOrdinals, one try block per constant, so a failure on one
        // type leaves the other slots unaffected.
        typeOrdinals = new int[EffectKind.EffectType.values().length];
        try {
            typeOrdinals[EffectKind.EffectType.FLASHING_LITE.ordinal()] = 1;
            guardState = (guardCounter + 101) % 128;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            typeOrdinals[EffectKind.EffectType.COMPOSED_LITE.ordinal()] = 2;
            int value = guardCounter;
            int common = value & 0x51;
            int either = -(-(value ^ 0x51 | common));
            guardState = ((common ^ either) + ((either & common) << 1)) % 128;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            typeOrdinals[EffectKind.EffectType.SOBEL_LITE.ordinal()] = 3;
            int value = guardCounter;
            int common = value & 0x59;
            int doubled = (value ^ 0x59 | common) << 1;
            int negated = -((value | 0x59) & ~common);
            guardState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            typeOrdinals[EffectKind.EffectType.COLOR_ADJUSTMENT_LITE.ordinal()] = 4;
            guardState = (guardCounter + 1) % 128;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            typeOrdinals[EffectKind.EffectType.CROP.ordinal()] = 5;
            int value = guardCounter;
            int common = value & 0x3d;
            guardState = (((value | 0x3d) & ~common) + (common << 1)) % 128;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            typeOrdinals[EffectKind.EffectType.BLUR_WITH_HOVAL.ordinal()] = 6;
            int value = guardCounter;
            guardState = ((value ^ 4) + ((4 & value) << 1) - 1) % 128;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            typeOrdinals[EffectKind.EffectType.VIGNETTE.ordinal()] = 7;
            int value = guardCounter;
            int common = value & 0x13;
            int either = value | 0x13;
            guardState = (((common | either) << 1) - (either ^ common)) % 128;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            typeOrdinals[EffectKind.EffectType.ROUND_CORNERS_MASK.ordinal()] = 8;
            int value = guardState;
            int doubled = (value ^ 0x51 | value & 0x51) << 1;
            int negated = -(~value & 0x51 | value & ~0x51);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            guardCounter = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
        } catch (NoSuchFieldError unused11) {
        }
    }
}
