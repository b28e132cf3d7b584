package com.jallelor.sdk.preview;

import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.floating.BlurOptions;

/** The frame setup a render context is configured with (RenderContext.applyFrame): the display's orientation and the blur mode. */
public final class PreviewConfig {
    public Orientation orientation = Orientation.PORTRAIT;
    public BlurOptions.BlurMode mode = BlurOptions.BlurMode.BLUR;
}
