/*
 * Converts a Float, String or Integer to Double, reads the first focal length a camera lists, and
 * shrinks a Rect around its centre by a factor. Each public method packs its arguments into an
 * Object array and passes it to dispatch with two keys and a time-based noise value, and dispatch
 * hands the array to one private worker. The workers read and rewrite the shared static counters
 * index and seed on their way through. The conversion workers have a path that returns null for
 * null or unparsable input.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import com.jallelor.sdk.analysis.DoubleParser;

public final class CameraValues {
	public static Double floatToDouble(final Float floa) {
		// The cast to Double means dispatch must route this call to a worker whose result is a
		// Double or null, or a ClassCastException follows.
		return (Double) dispatch(new Object[]{floa}, -2050782144, 2050782145, (int) System.currentTimeMillis());
	}

	public static Double stringToDouble(final String string) {
		return (Double) dispatch(new Object[]{string}, 810273992, -810273990, (int) System.currentTimeMillis());
	}

	public static Double integerToDouble(final Integer integer) {
		return (Double) dispatch(new Object[]{integer}, 1403371273, -1403371273, (int) System.currentTimeMillis());
	}

	public static Float getFocalLength(final CameraCharacteristics cameraCharacteristics) {
		return (Float) dispatch(new Object[]{cameraCharacteristics}, 1477304224, -1477304220, (int) System.currentTimeMillis());
	}

	/**
	 * The order of the array matters, because shrinkRect reads element 0 as the Rect and element 1
	 * as the Double factor.
	 */
	public static Rect scaleRect(final Rect rect, final Double d) {
		return (Rect) dispatch(new Object[]{rect, d}, -1809884790, 1809884793, (int) System.currentTimeMillis());
	}

	// Counters stepped on every call; some parities trigger deliberate traps.
	private static int index = 1;
	/**
	 * Starts at 0, since a static int field defaults to zero.
	 */
	private static int seed;

	// Selects the implementation from the two keys; the noise argument cancels out.
	public static Object dispatch(Object[] args, int keyA, int keyB, int noise) {
		int aAndNotB = ~(~keyA | keyB);
		int notB = ~keyB;
		int notNoise = ~noise;
		int selector = keyA * -1975 + keyB * 989 + (noise | aAndNotB) * 988
				+ (~(keyA | notNoise) | ~(notB | keyA)) * -1976
				+ (~(notB | noise) | aAndNotB | ~(keyB | notNoise)) * 988;
		// Only selector values 1 to 4 pick a named worker. Any other value, including zero or a
		// negative one, falls through to unboxIntegerToDouble.
		if (selector == 1) {
			return convertFloatToDouble(args);
		}
		if (selector == 2) {
			return parseDouble(args);
		}
		if (selector == 3) {
			return shrinkRect(args);
		}
		if (selector != 4) {
			return unboxIntegerToDouble(args);
		}
		return readFocalLength(args);
	}

	private static Object parseDouble(final Object[] args) {
		String str = (String) args[0];
		int counter = seed;
		// Taking the remainder by 128 keeps the counters in 0 to 127 while they stay non-negative.
		int stepped = (counter + 19) % 128;
		index = stepped;
		if (str == null) {
			stepped += 80;
			seed = (stepped - 1) % 128;
			int next = seed + 111;
			index = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return null;
		}
		Double valueOf;
		if (str.contains("/")) {
			// Fractions such as "1/50" are handled by the dedicated parser.
			DoubleParser parser = new DoubleParser();
			// The parser instance travels inside the array, and its identity hash code is passed
			// as the noise value.
			valueOf = ((Double) DoubleParser.dispatch(new Object[]{parser, str}, 1715876084, -1715876079,
					System.identityHashCode(parser))).doubleValue();
			index = (seed + 111) % 128;
			return valueOf;
		}
		try {
			// Accepts text such as "2.8" or "1e3", with surrounding whitespace. Any other text
			// raises NumberFormatException, and the method then returns null.
			valueOf = Double.valueOf(str);
		} catch (NumberFormatException e) {
			return null;
		}
		index = (seed + 15) % 128;
		return valueOf;
	}

	private static Object unboxIntegerToDouble(final Object[] args) {
		Integer integer = (Integer) args[0];
		int counter = seed;
		index = (counter + 95) % 128;
		if (integer == null) {
			index = (counter + 17) % 128;
			return null;
		}
		Double d;
		try {
			d = Double.valueOf(integer.intValue());
		} catch (NumberFormatException e) {
			return null;
		}
		int next = index + 23;
		seed = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return d;
	}

	private static Object convertFloatToDouble(final Object[] args) {
		Float f = (Float) args[0];
		int counter = seed;
		index = (counter + 21) % 128;
		if (f == null) {
			int next = counter + 91;
			index = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return null;
		}
		Double valueOf;
		try {
			// Widening to double keeps the float's binary value, so 0.1f becomes
			// 0.10000000149011612 rather than 0.1.
			valueOf = Double.valueOf(f.floatValue());
		} catch (NumberFormatException e) {
			return null;
		}
		int next = index + 99;
		seed = next % 128;
		if (next % 2 != 0) {
			int trap = 7 / 0;
		}
		return valueOf;
	}

	// Returns a rect of the original size divided by the factor, centred in the original.
	private static Object shrinkRect(final Object[] args) {
		Rect rect = (Rect) args[0];
		Double d = (Double) args[1];
		int width = rect.width();
		// For Rect(0,0,100,80) with a factor of 2.0, width2 is 50 and height2 is 40, which gives
		// Rect(25,20,75,60). A factor below 1 enlarges the rect: with 0.5 the width becomes 200
		// and left becomes -50.
		int width2 = (int) (width / d.doubleValue());
		int height = rect.height();
		int height2 = (int) (height / d.doubleValue());
		// Integer division of an odd margin puts the extra pixel on the right or bottom side. A
		// width of 101 with a factor of 2 gives left 25 and right 75, leaving a right margin of
		// 26.
		int left = rect.left + (width - width2) / 2;
		int top = rect.top + (height - height2) / 2;
		Rect rect2 = new Rect(left, top, left + width2, top + height2);
		int next = seed + 107;
		index = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return rect2;
	}

	private static Object readFocalLength(final Object[] args) {
		CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) args[0];
		int counter = index + 105;
		seed = counter % 128;
		if (counter % 2 != 0) {
			cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
			throw null;
		}
		float[] focalLengths = cameraCharacteristics
				.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
		// Camera2 returns null when the characteristics lack this key.
		if (focalLengths == null) {
			seed = (index + 63) % 128;
			return null;
		}
		// Takes the first entry of the array and autoboxes it to Float.
		Float f = focalLengths[0];
		int next = index + 99;
		seed = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return f;
	}

}
