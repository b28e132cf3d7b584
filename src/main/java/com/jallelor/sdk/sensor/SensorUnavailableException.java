/*
 * Checked throwable raised when the context provides no SensorManager.
 */
package com.jallelor.sdk.sensor;

public final class SensorUnavailableException extends Throwable {
}
