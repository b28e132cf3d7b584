/*
 * Tracks ambient light by registering this object with the SensorManager for the default light
 * sensor and keeping the first value of each event. The constructor looks up the manager and
 * sensor once. startSensor and stopSensor then register and unregister at normal delay, and
 * getLightLux reads the stored value. The public methods and onAccuracyChanged all go through
 * dispatch, where the sum of selector and offset chooses the handler. Reads and event updates
 * synchronize on the instance, so a reader sees the reading most recently stored by
 * onSensorChanged.
 */
package com.jallelor.sdk.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {
    /**
     * The lookup happens once in the constructor, and the same sensor is used for both
     * registration and unregistration.
     */
    private final Sensor lightSensor;
    private final SensorManager sensorManager;
    /**
     * This stays -1 until onSensorChanged stores the first reading; no other method writes it.
     */
    private float lightLux = -1.0f;

    public LightSensorListener(Context context) {
        try {
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // A missing manager becomes SensorUnavailableException, a checked Throwable that
            // sneakyThrow carries out of the constructor without a throws clause.
            if (this.sensorManager == null) {
                throw new SensorUnavailableException();
            } else {
                // The result may be null on devices without a light
                // sensor.
                this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever was caught unchanged, so construction fails with the original
            // throwable.
            throw sneakyThrow(throwable);
        }
    }

    // Opaque-predicate state: the parity of these counters steers the control flow.
    private static int cycleCounter = 1;
    private static int cycleSeed = 0;
    /**
     * params[0] must be the listener. It is registered for its own light sensor at
     * SENSOR_DELAY_NORMAL, and events are delivered to onSensorChanged.
     */
    private static Object startSensor(Object[] params) {
        cycleSeed = ((((cycleCounter | 26) << 1) - (cycleCounter ^ 26) - 1)) % 128;
        ((LightSensorListener) params[0]).sensorManager.registerListener((LightSensorListener) params[0], ((LightSensorListener) params[0]).lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        int n = cycleSeed;
        int doubled = (n ^ 79 | n & 79) << 1;
        int negated = -(~n & 79 | n & ~79);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        cycleCounter = next % 128;
        if (next % 2 == 0) {
            int n6 = 95 / 0;
        }
        return null;
    }

    /**
     * Unregisters the listener only for its light sensor, leaving any other registration of the
     * same listener in place.
     */
    private static Object stopSensor(Object[] params) {
        cycleCounter = (((cycleSeed & 82) + (cycleSeed | 82) - 1)) % 128;
        if ((((cycleSeed & 82) + (cycleSeed | 82) - 1)) % 2 == 0) {
            ((LightSensorListener) params[0]).sensorManager.unregisterListener((LightSensorListener) params[0], ((LightSensorListener) params[0]).lightSensor);
            throw null;
        }
        ((LightSensorListener) params[0]).sensorManager.unregisterListener((LightSensorListener) params[0], ((LightSensorListener) params[0]).lightSensor);
        System.identityHashCode((LightSensorListener) params[0]);
        System.identityHashCode((LightSensorListener) params[0]);
        return null;
    }

    // The route evaluates to selector + offset: 1 handles accuracy changes, 2 stops, anything else starts.
    public static Object dispatch(Object[] args, int selector, int offset, int seed) {
        // The seed terms cancel. For each bit, the two seed-dependent terms together add up to the
        // offset bit plus the inverted selector bit, so route becomes selector + offset.
        int notOffset = ~offset;
        int notSeed = ~seed;
        int route = selector * 960 + offset * -1917 + (~(notOffset | notSeed) | ~(selector | seed)) * 959
                + notOffset * -959 + (~(selector | notSeed) | ~(notOffset | seed)) * 959;
        Object result;
        if (route != 1) {
            // A route of 2 stops the sensor, and any value other than 1 or 2 starts it. For
            // example, startSensor passes -359070008 and 359070008, whose sum is 0.
            result = route != 2 ? startSensor(args) : stopSensor(args);
        } else {
            // This branch is reached from onAccuracyChanged. Its casts require args[1] to be a
            // Sensor and args[2] a Number; the reading is left unchanged.
            LightSensorListener listener = (LightSensorListener) args[0];
            Sensor sensor = (Sensor) args[1];
            ((Number) args[2]).intValue();
            int n5 = cycleCounter;
            cycleSeed = (((n5 ^ 77 | n5 & 77) << 1) - ((n5 | 77) & ~(n5 & 77))) % 128;
            result = null;
        }
        return result;
    }

    public final void startSensor() {
        // Selector and offset sum to 0, so dispatch registers this listener.
        dispatch(new Object[]{this}, -359070008, 359070008, System.identityHashCode(this));
    }

    public final void stopSensor() {
        // Selector and offset sum to 2, which routes to the unregister path.
        dispatch(new Object[] {this}, -1714448037, 1714448039, System.identityHashCode(this));
    }

    /**
     * Synchronized with onSensorChanged, so the value read is the last reading stored under the
     * same lock.
     */
    public final synchronized float getLightLux() {
        int counter = cycleCounter;
        int common = counter & 17;
        int next = ((counter | 17) & ~common) - ~(common << 1) - 1;
        cycleSeed = next % 128;
        if (next % 2 == 0) {
            // Copies the reading before the long computation, so the value returned is the one
            // read under the lock.
            float lightLux_ = lightLux;
            // The values derived below depend only on this object's identity hash code and fixed
            // constants, never on the light reading.
            int seed = System.identityHashCode(this);
            int i3 = ~seed;
            int i4 = 0x737deeff & i3 | ~i3 & 0x8c821100;
            int i5 = i3 & 0x8c821100;
            int i6 = i5 & i4 | i4 ^ i5;
            int i7 = i6 ^ 0x1001a018;
            int i8 = i6 & 0x1001a018;
            int i9 = (i8 & i7 | i7 ^ i8) * 1444;
            int i10 = 0x5a420569 & i9;
            int i11 = i9 ^ 0x5a420569 | i10;
            int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
            int i13 = ~(0xedc217c3 & seed | 0xedc217c3 ^ seed);
            int i14 = i13 & 0x1001a018 | 0x1001a018 ^ i13;
            int i15 = 0x8ebe5924 ^ seed;
            int i16 = seed & 0x8ebe5924;
            int i17 = ~(i16 & i15 | i15 ^ i16);
            int i18 = (i17 & i14 | (~i17 & i14 | ~i14 & i17)) * -1444;
            int i19 = i12 | i18;
            int i20 = i19 << 1;
            int i21 = -(~(i18 & i12) & i19);
            int i22 = ((i20 | i21) << 1) - (i21 ^ i20);
            int i23 = 0x6b697881 & i22 | ~i22 & 0x9496877e;
            int i24 = (i22 & 0x9496877e) << 1;
            int i25 = (i23 & i24) + (i23 | i24);
            // This hash code is re-read independently. It gives the same value as the first read
            // because identity hash codes stay stable for an object.
            int seed2 = System.identityHashCode(this);
            int i26 = ~seed2;
            int i27 = i26 ^ 0xe027dcf4;
            int i28 = i26 & 0xe027dcf4;
            int i29 = i27 & i28 | i27 ^ i28;
            int i30 = i29 & 0xddee2948 | ~i29 & 0x2211d6b7;
            int i31 = i29 & 0x2211d6b7;
            int i32 = ~(i31 & i30 | i30 ^ i31) * 52;
            int i33 = 0x65c06f47 & i32;
            int i34 = ((i32 | 0x65c06f47) & ~i33) - ~-(-(i33 << 1)) - 1;
            int i35 = ~seed2;
            int i36 = ~(0xddee2948 & i35 | 0xddee2948 ^ i35);
            int i37 = i36 ^ 0x2100203;
            int i38 = i36 & 0x2100203;
            int i39 = i38 & i37 | i37 ^ i38;
            int i40 = i26 & 0x1fd8230b | ~i26 & 0xe027dcf4;
            int i41 = i26 & 0xe027dcf4;
            int i42 = ~(i41 & i40 | i40 ^ i41);
            int i43 = (i42 & i39 | (~i42 & i39 | ~i39 & i42)) * -52;
            int i44 = i34 & i43;
            int i45 = (i43 | i34) & ~i44;
            int i46 = i44 << 1;
            int i47 = ((i45 | i46) << 1) - (i45 ^ i46);
            int i48 = 0x1fd8230b ^ i35;
            int i49 = i35 & 0x1fd8230b;
            int i50 = ~(i49 & i48 | i48 ^ i49);
            int i51 = i50 & 0xc0260840;
            int i52 = -(-(((i50 | 0xc0260840) & ~i51 | i51) * 52));
            int i53 = (i47 ^ i52 | i47 & i52) << 1;
            int i54 = -(i52 & ~i47 | ~i52 & i47);
            if (i25 > (i53 ^ i54) + ((i54 & i53) << 1)) {
                return lightLux_;
            }
            try {
                throw null;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Selector and offset sum to 1, which selects the branch that only unpacks the sensor and
        // accuracy. Passing accuracy as the seed does not change the route.
        dispatch(new Object[] {this, sensor, accuracy}, -2139950870, 2139950871, accuracy);
    }

    @Override // android.hardware.SensorEventListener
    public final synchronized void onSensorChanged(SensorEvent event) {
        cycleCounter = (((cycleSeed & 15) + ((cycleSeed | 15)))) % 128;
        // Keeps only values[0]. For a light sensor, that element is the illuminance in lux.
        lightLux = event.values[0];
        int common = cycleCounter & 109;
        int next = (~common & (cycleCounter | 109)) - ~(common << 1) - 1;
        cycleSeed = next % 128;
        if (next % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The RuntimeException return type only lets the constructor
        // write throw sneakyThrow(throwable).
        throw (T) thrown;
    }
}
