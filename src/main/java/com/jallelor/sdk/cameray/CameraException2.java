/*
 * Wraps a camera backend failure as a checked exception whose ErrorCode, fixed at construction,
 * getCode returns.
 */
package com.jallelor.sdk.cameray;

/** A camera backend's failure, with its code. */
public final class CameraException2 extends Exception {
    public enum ErrorCode { CAMERA_ERROR }

    private final ErrorCode code;

    public CameraException2(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
