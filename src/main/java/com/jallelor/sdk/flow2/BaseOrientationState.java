/*
 * Abstract base declaring a single accessor that returns an Orientation.
 */
package com.jallelor.sdk.flow2;

public abstract class BaseOrientationState {
    public abstract com.jallelor.sdk.cameray.Orientation getOrientation();
}
