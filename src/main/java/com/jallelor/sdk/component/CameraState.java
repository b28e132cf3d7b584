/*
 * Exposes camera data as the camera handle and its supported Size list, each wrapped in a
 * ValueHolder, plus a state flow keeping the latest SampleValue.
 */
package com.jallelor.sdk.component;

import android.util.Size;

import com.jallelor.sdk.cameray.CameraApi;
import com.jallelor.sdk.holder.ValueHolder;

import java.util.List;

import com.jallelor.sdk.utils.SampleValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface CameraState {
    @NotNull
    ValueHolder<CameraApi> getCameraInfo();

    @NotNull
    ValueHolder<List<Size>> getSupportedSizes();

    @NotNull
    MutableStateFlow<SampleValue> getFrameFlow();
}
