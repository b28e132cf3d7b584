package com.ixrerex.commons.camera

import android.graphics.Rect
import android.graphics.RectF

/**
 * Sizes of the running camera: the preview view's surface, and the analysis resolution turned
 * to the screen's orientation.
 */
class CameraSettings {
    var surface = Size(0, 0)
    var preview = Size(0, 0)
    /** The preview scaled to cover the whole surface, keeping its aspect ratio. */
    var scaledPreview = Size(0, 0)
    var isFrontFacing = false
    var sensorRotation = 0
    var hasFlash = false
}

/** True when the frame as delivered stands the same way (portrait or landscape) as the preview. */
fun frameRotationMatchesPreviewRotation(metadata: Frame.Metadata, cameraSettings: CameraSettings) =
    metadata.size.isPortrait == cameraSettings.preview.isPortrait

/**
 * The part of a frame, in the frame's own (unrotated) pixels, that the preview shows: the centre
 * at the surface's aspect ratio when centerCrop is set, else the whole frame; narrowed to the
 * extraction area (preview pixels) unless the full capture is wanted.
 */
fun frameCropRect(
    metadata: Frame.Metadata,
    cameraSettings: CameraSettings,
    extractionArea: Rect?,
    centerCrop: Boolean,
    capture: Boolean
): Rect {
    val turned = !frameRotationMatchesPreviewRotation(metadata, cameraSettings)
    val upright = if (turned) metadata.size.flip() else metadata.size
    var rect = upright.toRect()
    val surface = cameraSettings.surface
    if (centerCrop && !surface.isEmpty) {
        val width = minOf(upright.width, (upright.height * surface.ratio).toInt())
        val height = minOf(upright.height, (upright.width / surface.ratio).toInt())
        rect = Rect((upright.width - width) / 2, (upright.height - height) / 2, (upright.width + width) / 2, (upright.height + height) / 2)
    }
    val preview = cameraSettings.preview
    if (extractionArea != null && !capture && !preview.isEmpty) {
        val scale = upright.width.toFloat() / preview.width
        rect = Rect((extractionArea.left * scale).toInt(), (extractionArea.top * scale).toInt(),
            (extractionArea.right * scale).toInt(), (extractionArea.bottom * scale).toInt())
    }
    // A turned rect is rotated back against metadata.rotation, the turn applied after the crop.
    return if (!turned) rect
    else if (metadata.rotation == 270) Rect(upright.height - rect.bottom, rect.left, upright.height - rect.top, rect.right)
    else Rect(rect.top, upright.width - rect.right, rect.bottom, upright.width - rect.left)
}

/**
 * [rect], in preview pixels, where the surface shows it: the preview is scaled to cover the
 * surface ([CameraSettings.scaledPreview]) and centred on it.
 */
fun previewToSurface(cameraSettings: CameraSettings, rect: RectF): RectF {
    val preview = cameraSettings.preview
    val scaled = cameraSettings.scaledPreview
    if (preview.width == 0 || preview.height == 0 || scaled.isEmpty) return RectF(rect)
    val scaleX = scaled.width.toFloat() / preview.width
    val scaleY = scaled.height.toFloat() / preview.height
    val dx = (scaled.width - cameraSettings.surface.width) / 2f
    val dy = (scaled.height - cameraSettings.surface.height) / 2f
    return RectF(rect.left * scaleX - dx, rect.top * scaleY - dy, rect.right * scaleX - dx, rect.bottom * scaleY - dy)
}
