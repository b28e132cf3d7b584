package com.jallelor.sdk.preview;

/** The preview setup a render context is configured with (RenderContext.configurePreview); it carries no settings of its own yet. */
public final class PreviewConfig {
}
